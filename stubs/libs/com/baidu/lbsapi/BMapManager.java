// Stand-in for the Baidu panorama BMapManager: only its type is used (an unused field).
package com.baidu.lbsapi;

public class BMapManager {
}
