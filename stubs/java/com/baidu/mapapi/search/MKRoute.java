// Stand-in for the Baidu map SDK search type MKRoute: one route of a plan.
package com.baidu.mapapi.search;

public class MKRoute {
}
