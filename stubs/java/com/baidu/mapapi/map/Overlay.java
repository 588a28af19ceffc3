// Stand-in for the Baidu map SDK's Overlay: a layer a MapView holds.
package com.baidu.mapapi.map;

public class Overlay {
}
