// Stand-in for the Baidu map Overlay: something added to the in-memory map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
