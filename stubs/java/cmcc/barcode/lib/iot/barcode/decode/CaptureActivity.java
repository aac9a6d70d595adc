// Stand-in for the cmcc barcode library's scanner screen (not served by any registry; it needs the
// camera). It says that scanning is not available here and finishes with RESULT_CANCELED.
package cmcc.barcode.lib.iot.barcode.decode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("此设备不支持扫描");
		setContentView(text);
		setResult(RESULT_CANCELED);
		finish();
	}
}
