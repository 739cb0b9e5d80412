// Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi, a map service that cannot be
// had here): the result of a forward geocode, which nothing here asks for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
