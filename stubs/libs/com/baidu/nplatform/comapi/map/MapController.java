// Stand-in for the Baidu navigation MapController: only its type is used (an unused field).
package com.baidu.nplatform.comapi.map;

public class MapController {
}
