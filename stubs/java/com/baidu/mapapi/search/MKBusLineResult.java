// Stand-in for the Baidu map SDK search type MKBusLineResult: a bus line result.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
