/*
 * Gives city, province and area lookups from the SQLite database opened by CitySQLiteHelper, plus
 * a stored list of regular cities. A single instance comes from getInstance; its constructor loads
 * every tbl_city row once into the static cityList. The name, code, hot-city and regular-city
 * lookups then read that cached list instead of querying again. Province names come from the
 * static provinceList, which only getAllProvinceList fills, so that must run before
 * getProvinceOrCityName. The other readers open the database per call and close the cursor and
 * database before they return.
 */
package com.cylalix.sc.itour.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.bean.City;
import com.cylalix.sc.itour.bean.Province;
import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.bean.Title;
import com.cylalix.sc.itour.database.CitySQLiteHelper;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityUtils {

    /**
     * Context captured by the first getInstance call, used only to show toasts.
     */
    private Context mContext;

    /**
     * Static helper shared by all methods; the constructor replaces it when the singleton is
     * built.
     */
    private static CitySQLiteHelper helper = null;
    private static CityUtils cityUtils = null;

    /**
     * Cache of all tbl_city rows, filled once by getCityList() and then reused by the lookup
     * methods. If that first load fails partway, the partial list stays cached because the field
     * is no longer null.
     */
    private static List<TeamTravelCity> cityList;
    /**
     * Set only by getAllProvinceList; null until that method has run.
     */
    private static List<Province> provinceList;

    /**
     * Loading the cache here means every method that reads cityList finds it non-null once the
     * instance exists.
     */
    private CityUtils(Context mContext){
        this.mContext = mContext;
        helper = new CitySQLiteHelper(mContext);
        getCityList();
    }

    /**
     * Lazy singleton: later calls ignore their Context and return the instance built with the
     * first one.
     */
    public static CityUtils getInstance(Context mContext){
        if(cityUtils==null){
            cityUtils = new CityUtils(mContext);
        }
        return cityUtils;
    }
    
    /**
     * Builds a new map on each call from 21 fixed city names to code strings; no database access
     * is involved.
     */
    public Map<String,String> getSCCityMap(){
    	Map<String,String> SCCityMap = new HashMap<String,String>();
    	SCCityMap.put("成都", "124");
    	SCCityMap.put("阿坝", "139");
    	SCCityMap.put("巴中", "140");
    	SCCityMap.put("德阳", "141");
    	SCCityMap.put("达州", "142");
    	SCCityMap.put("广安", "143");
    	SCCityMap.put("广元", "144");
    	SCCityMap.put("甘孜", "145");
    	SCCityMap.put("凉山", "146");
    	SCCityMap.put("乐山", "147");
    	SCCityMap.put("泸州", "148");
    	SCCityMap.put("眉山", "149");
    	SCCityMap.put("绵阳", "150");
    	SCCityMap.put("南充", "151");
    	SCCityMap.put("内江", "152");
    	SCCityMap.put("攀枝花", "153");
    	SCCityMap.put("遂宁", "154");
    	SCCityMap.put("雅安", "155");
    	SCCityMap.put("宜宾", "156");
    	SCCityMap.put("自贡", "157");
    	SCCityMap.put("资阳", "158");
    	return SCCityMap;
    }

    /**
     * 获取城市名的集合
     *
     * @return
     */
    public List<String> getCityName() {
        // Keeps the cache order; an empty cache gives an empty list.
        List<String> cityStr = new ArrayList<String>();
        for (int i = 0; i < cityList.size(); i++) {
            cityStr.add(cityList.get(i).getName());
        }
        return cityStr;
    }

    /**
     * 根据城市名获取城市代码
     *
     * @param name
     * @return
     */
    public String getCode(String name) {
        // A null or empty name returns null without scanning; otherwise the first cached city with
        // an exactly equal name wins.
        if (!StringUtil.isNullOrEmpty(name)) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getName().equals(name)) {
                    return cityList.get(i).getAreaId();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 根据城市代码获取城市名
     *
     * @param cityCode
     * @return
     */
    public String getCityName(String cityCode) {
        // Linear scan of the cache; the first city whose code equals cityCode wins, and no match
        // gives null.
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getAreaId().equals(cityCode)) {
                return cityList.get(i).getName();
            }
        }
        return null;
    }

    /**
     * Returns the province code of the first cached city with this code, or "" when none matches.
     * A null CityCode throws on the equals call.
     */
    public String getProvinceCode(String CityCode) {
        for (int i = 0; i < cityList.size(); i++) {
            if (CityCode.equals(String.valueOf(cityList.get(i).getAreaId()))) {
                return cityList.get(i).getProvincecode();
            }
        }
        return "";
    }

    /**
     * 根据省份代码获取省份名;或根据城市代码获取城市名
     *
     * @param cityCode
     * @return
     */
    public String getProvinceOrCityName(String cityCode) {
        // Province codes are checked first, so a code shared by a province and a city resolves to
        // the province name.
        for (int j = 0; j < provinceList.size(); j++) {
            if (provinceList.get(j).getAreaId().equals(cityCode)) {
                return provinceList.get(j).getName();
            }
        }
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getAreaId().equals(cityCode)) {
                //查看是否是直辖市
                if (isDirectCity(String.valueOf(cityCode))) {
                    return cityList.get(i).getName();
                } else {
                    for (int j = 0; j < provinceList.size(); j++) {
                        // Joins province and city as "province-city". For example, a city "B"
                        // whose provincecode matches province "A" gives "A-B". If no province
                        // matches, the bare city name is used.
                        if (cityList.get(i).getProvincecode().equals(String.valueOf(provinceList.get(j).getAreaId()))) {
                            return provinceList.get(j).getName() + "-" + cityList.get(i).getName();

                        }
                    }
                    return cityList.get(i).getName();
                }
            }
        }
        return "";
    }


    /**
     * 获取所有省
     *
     * @return
     */
    public List<Province> getAllProvinceList() {

        // Replaces the shared provinceList, which getProvinceOrCityName later reads.
        provinceList = new ArrayList<Province>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select provincecode,subtitle from tbl_province", null
        );
        while (cursor.moveToNext()) {
            Province province = new Province();
            province.setAreaId(cursor.getString(cursor.getColumnIndex("provincecode")));
            province.setName(cursor.getString(cursor.getColumnIndex("subtitle")));
            provinceList.add(province);
        }
        cursor.close();
        db.close();

        return provinceList;
    }


    /**
     * 根据地区代码获取省份列表
     *
     * @param AreaId
     * @return
     */
    public List<Province> getProvinceList(String AreaId) {

        List<Province> provincelist = new ArrayList<Province>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // String.valueOf turns a null AreaId into the text "null", which is then matched
        // literally.
        Cursor cursor = db.rawQuery(
                "select provincecode,subtitle from tbl_province where areaid = ?", new String[]{String.valueOf(AreaId)}
        );
        while (cursor.moveToNext()) {
            Province province = new Province();
            province.setAreaId(cursor.getString(cursor.getColumnIndex("provincecode")));
            province.setName(cursor.getString(cursor.getColumnIndex("subtitle")));
            provincelist.add(province);
        }
        cursor.close();
        db.close();
        return provincelist;
    }


    /**
     * 根据省份ID查找城市列表
     *
     * @param provinceid
     * @return
     */
    public List<City> getCityList(String provinceid) {
        // Returns plain City objects carrying only code and name; province and hot-city fields are
        // left unset.
        List<City> citys = new ArrayList<City>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select citycode , cityname from tbl_city where provinceid = ?", new String[]{String.valueOf(provinceid)}
        );
        while (cursor.moveToNext()) {
            City c = new City();
            c.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
            c.setName(cursor.getString(cursor.getColumnIndex("cityname")));
            citys.add(c);
        }
        cursor.close();
        db.close();
        return citys;
    }

    /**
     * 获取城市列表
     *
     * @return
     */
    public synchronized List<TeamTravelCity> getCityList() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Only the first call queries the database; later calls return the cached list
            // unchanged.
            if (cityList == null) {
                cityList = new ArrayList<TeamTravelCity>();
                db = helper.getReadableDatabase();
                cursor = db.rawQuery(
                        "select provinceid,citycode ,cityname , hotcity from tbl_city", null
                );
                while (cursor.moveToNext()) {
                    TeamTravelCity city = new TeamTravelCity();
                    city.setProvincecode(cursor.getString(cursor.getColumnIndex("provinceid")));
                    city.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
                    city.setName(cursor.getString(cursor.getColumnIndex("cityname")));
                    // Boolean.parseBoolean yields true only for the text "true" in any letter
                    // case, so null or any other stored value counts as not hot.
                    city.setHotcity(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hotcity"))));
                    city.setCity(cursor.getString(cursor.getColumnIndex("cityname")));
                    cityList.add(city);
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            // Both resources are null when the cache was already loaded, so the guards let the
            // early-return path skip closing.
            if (!ToolHelper.isEmpty(cursor)) {
                cursor.close();
            }
            if (!ToolHelper.isEmpty(db)) {
                db.close();
            }
        }
        return cityList;
    }

    /**
     * 获取城市列表
     *
     * @return
     */
    public synchronized List<TeamTravelCity> getCityListQuanguo(boolean isquanguo) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // This local shadows the static cache, so each call builds a fresh list and the null check
        // below always passes.
        List<TeamTravelCity> cityList = null;
        try {
            if (cityList == null) {
                cityList = new ArrayList<TeamTravelCity>();
                //表头
                TeamTravelCity cityloc = new TeamTravelCity();
                // The first row is a header holding TourApplication.city with pinyin "#"; the
                // fixed rows after it use "1" and the database rows get no pinyin.
                cityloc.setCity(TourApplication.city);
                cityloc.setPinYin("#");
                cityList.add(cityloc);
                // With isquanguo true the list starts: header, 全国, 北京, 上海, 重庆, 南京, then every
                // tbl_city row.
                if (isquanguo) {
                    TeamTravelCity city1 = new TeamTravelCity();
                    city1.setCity("全国");
                    city1.setPinYin("1");
                    cityList.add(city1);
                }
                TeamTravelCity city1 = new TeamTravelCity();
                city1.setCity("北京");
                city1.setPinYin("1");
                cityList.add(city1);

                TeamTravelCity city2 = new TeamTravelCity();
                city2.setCity("上海");
                city2.setPinYin("1");
                cityList.add(city2);

                TeamTravelCity city3 = new TeamTravelCity();
                city3.setCity("重庆");
                city3.setPinYin("1");
                cityList.add(city3);

                TeamTravelCity city4 = new TeamTravelCity();
                city4.setCity("南京");
                city4.setPinYin("1");
                cityList.add(city4);

                db = helper.getReadableDatabase();
                cursor = db.rawQuery(
                        "select provinceid,citycode ,cityname , hotcity from tbl_city", null
                );
                // If the query fails, the catch keeps the header and fixed rows plus any rows
                // already read.
                while (cursor.moveToNext()) {
                    TeamTravelCity city = new TeamTravelCity();
                    city.setProvincecode(cursor.getString(cursor.getColumnIndex("provinceid")));
                    city.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
                    city.setName(cursor.getString(cursor.getColumnIndex("cityname")));
                    city.setHotcity(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hotcity"))));
                    city.setCity(cursor.getString(cursor.getColumnIndex("cityname")));
                    cityList.add(city);
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            if (!ToolHelper.isEmpty(cursor)) {
                cursor.close();
            }
            if (!ToolHelper.isEmpty(db)) {
                db.close();
            }
        }
        return cityList;
    }
    
    /**
     * 获取城市列表
     *
     * @return
     */
    public synchronized List<TeamTravelCity> getCityListMoreChoose(boolean isquanguo) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Same shape as getCityListQuanguo but without the header row: optional 全国, four fixed
        // cities with pinyin "1", all tbl_city rows, then each province name with pinyin "2".
        List<TeamTravelCity> cityList = null;
        try {
            if (cityList == null) {
                cityList = new ArrayList<TeamTravelCity>();
                //表头
                if (isquanguo) {
                    TeamTravelCity city1 = new TeamTravelCity();
                    city1.setCity("全国");
                    city1.setPinYin("1");
                    cityList.add(city1);
                }
                TeamTravelCity city1 = new TeamTravelCity();
                city1.setCity("北京");
                city1.setPinYin("1");
                cityList.add(city1);

                TeamTravelCity city2 = new TeamTravelCity();
                city2.setCity("上海");
                city2.setPinYin("1");
                cityList.add(city2);

                TeamTravelCity city3 = new TeamTravelCity();
                city3.setCity("重庆");
                city3.setPinYin("1");
                cityList.add(city3);

                TeamTravelCity city4 = new TeamTravelCity();
                city4.setCity("南京");
                city4.setPinYin("1");
                cityList.add(city4);

                db = helper.getReadableDatabase();
                cursor = db.rawQuery("select provinceid,citycode ,cityname , hotcity from tbl_city", null);
                while (cursor.moveToNext()) {
                    TeamTravelCity city = new TeamTravelCity();
                    city.setProvincecode(cursor.getString(cursor.getColumnIndex("provinceid")));
                    city.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
                    city.setName(cursor.getString(cursor.getColumnIndex("cityname")));
                    city.setHotcity(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("hotcity"))));
                    city.setCity(cursor.getString(cursor.getColumnIndex("cityname")));
                    cityList.add(city);
                }
                // Closed here because getAllProvinceList below opens and closes its own database
                // handle.
                if (!ToolHelper.isEmpty(cursor)) {
                    cursor.close();
                }
                if (!ToolHelper.isEmpty(db)) {
                    db.close();
                }
                
                // getAllProvinceList also replaces the shared provinceList as a side effect.
                List<Province> ps = getAllProvinceList();
                // Province rows carry only a name and pinyin "2", with no area code.
                if(ps!=null&&ps.size()>0){
                	for(Province mp:ps){
                		TeamTravelCity cityp = new TeamTravelCity();
                        cityp.setCity(mp.getName());
                        cityp.setPinYin("2");
                        cityList.add(cityp);
                	}
                }
            }
        } catch (Exception e) {
            // 出错时返回已读取的部分
        } finally {
            if (!ToolHelper.isEmpty(cursor)) {
                cursor.close();
            }
            if (!ToolHelper.isEmpty(db)) {
                db.close();
            }
        }
        return cityList;
    }


    /**
     * 获取地区列表
     *
     * @return
     */
    public List<Title> getZoneList() {
        // Reads every tbl_area row as a Title with code and name.
        List<Title> titleList = new ArrayList<Title>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select areaname,areaid from tbl_area", null
        );
        while (cursor.moveToNext()) {
            Title title = new Title();
            title.setAreaId(cursor.getString(cursor.getColumnIndex("areaid")));
            title.setName(cursor.getString(cursor.getColumnIndex("areaname")));
            titleList.add(title);
        }
        cursor.close();
        db.close();

        return titleList;
    }

    /**
     * 根据一个字符串查找城市列表
     *
     * @param cityname
     * @return
     */
    public List<City> getCityListOfStr(String cityname) {
        // The name is wrapped in % for a substring match. An empty string matches every city, and
        // % or _ inside cityname act as wildcards.
        List<City> citys = new ArrayList<City>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select citycode , cityname from tbl_city where cityname like ?", new String[]{"%" + cityname + "%"}
        );
        while (cursor.moveToNext()) {
            City c = new City();
            c.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
            c.setName(cursor.getString(cursor.getColumnIndex("cityname")));
            citys.add(c);
        }
        cursor.close();
        db.close();
        return citys;
    }

    /**
     * Counts rows with the same LIKE pattern as getCityListOfStr. count(*) always yields one row,
     * so moveToFirst succeeds even when nothing matches.
     */
    public int getCityCountOfStr(String cityname) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select count(*) from tbl_city where cityname like ?", new String[]{"%" + cityname + "%"}
        );
        cursor.moveToFirst();
        int count = (int) cursor.getLong(0);
        cursor.close();
        db.close();
        return count;
    }


    /**
     * 判断是否为直辖市
     *
     * @param CityCode
     * @return
     */
    public boolean isDirectCity(String CityCode) {
        // Only these four fixed codes count; any other value, including null, gives false.
        return "110000".equals(CityCode) || "310000".equals(CityCode) || "120000".equals(CityCode) || "500000".equals(CityCode);
    }

    /**
     * 获取常驻城市
     *
     * @return
     */
    public List<Title> getRegularlyList() {
        // Names come from the cached cityList, so a stored code with no cached city gets a null
        // name.
        List<Title> regularlyCity = new ArrayList<Title>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select citycode from regularly_city", null);
        while (cursor.moveToNext()) {
            Title title = new Title();
            String citycode = cursor.getString(cursor.getColumnIndex("citycode"));
            Log.i("CityCode", "citycode = " + citycode + "  cityname = " + getCityName(citycode));

            title.setName(getCityName(citycode));
            title.setAreaId(citycode);
            regularlyCity.add(title);
        }
        cursor.close();
        db.close();
        return regularlyCity;
    }

    /**
     * 从常住城市删除该城市
     */
    public void deleteRegularlyCity(String cityCode) {
        // The isadd_city preference flag is set to true before the delete runs.
        PreferenceUtils.getConfiguration().putBoolean("isadd_city", true);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Deleting a code that is not stored is not an error; the success toast is shown either
        // way.
        db.execSQL("delete from regularly_city where citycode=?", new String[]{cityCode});
        db.close();
        ToastUtil.showMessage(mContext, "删除成功");
    }

    /**
     * 查询是否已经添加过
     *
     * @return 是否已经添加过
     */
    private boolean queryIsAdded(String cityCode) {
        // True when at least one regularly_city row has this code; both branches close the cursor
        // and database before returning.
        boolean isAdded = true;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select citycode from regularly_city where citycode=?", new String[]{cityCode});
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
        } else {
            cursor.close();
            db.close();
            isAdded = false;
        }
        return isAdded;
    }

    /**
     * 把城市吗保存到数据库
     *
     * @param cityCode
     */
    public boolean addRegularlyCity(String cityCode) {
        boolean added = false;
        // The isadd_city flag is set even when the city turns out to be a duplicate and nothing is
        // inserted.
        PreferenceUtils.getConfiguration().putBoolean("isadd_city", true);
        //---------------判断是否已经存在
        if (queryIsAdded(cityCode)) {
            ToastUtil.showMessage(mContext, "该城市已经添加过");
        } else {
            ContentValues values = new ContentValues();
            values.put("citycode", cityCode);
            SQLiteDatabase db = helper.getReadableDatabase();
            // insert returns the new row id or -1 on failure, so only a positive id is treated as
            // success.
            long id = db.insert("regularly_city", "citycode", values);
            db.close();
            db.close();
            if (id > 0) {
                ToastUtil.showMessage(mContext, "添加成功");
                added = true;
            } else {
                ToastUtil.showMessage(mContext, "添加失败");
            }
        }
        return added;
    }

    /**
     * 获取热点城市
     *
     * @return
     */
    public List<City> getHotCity() {
        // Filters the cached list; the result is empty if no city's hotcity text parsed as true.
        List<City> list = new ArrayList<City>();
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            if (city.isHotcity()) {
                list.add(city);
            }
        }
        return list;
    }

    /**
     * 按字母查询城市(获取所有的字母)
     */
    public List<String> getLetter() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> list = new ArrayList<String>();
        // Rows come sorted by letter, and indexOf drops repeats, so the result is an ascending
        // list of distinct letters.
        Cursor cursor = db.rawQuery("select letter  from tbl_city order by letter", null);
        while (cursor.moveToNext()) {
            String letter = cursor.getString(cursor
                    .getColumnIndex("letter"));
            if (list.indexOf(letter) < 0) {
                list.add(letter);
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 按字母查询城市(获取字母下的城市)
     */
    public List<City> getLetterCity(String letter) {
        // Exact match on the letter column; each City carries only name and code.
        SQLiteDatabase db = helper.getReadableDatabase();
        List<City> list = new ArrayList<City>();
        Cursor cursor = db.rawQuery(
                "select cityname , citycode  from tbl_city where letter =?",
                new String[]{letter});
        while (cursor.moveToNext()) {
            City city = new City();
            city.setName(cursor.getString(cursor.getColumnIndex("cityname")));
            city.setAreaId(cursor.getString(cursor.getColumnIndex("citycode")));
            list.add(city);
        }
        cursor.close();
        db.close();
        return list;
    }
}
