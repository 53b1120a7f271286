// Stand-in for the Baidu search GeoCodeResult: only its type is used.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
