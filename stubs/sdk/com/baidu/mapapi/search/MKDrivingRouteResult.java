// Stand-in for the Baidu map SDK's MKDrivingRouteResult: the result type of a driving route search. The app only names it in
// its MKSearchListener callbacks, and the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
