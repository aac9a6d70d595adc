// Stand-in for the Baidu map SDK (not served by any registry): a search result type the app names but never reads.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
