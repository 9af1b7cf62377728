// Stand-in for the Baidu map SDK's MKWalkingRouteResult: the result type of a walking route search. The app only names it in
// its MKSearchListener callbacks, and the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
