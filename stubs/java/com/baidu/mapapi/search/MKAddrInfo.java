// Stand-in for the Baidu map SDK search type MKAddrInfo: an address search result.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
