// Stand-in for the Baidu map SDK's MKTransitRouteResult: the result type of a transit route search. The app only names it in
// its MKSearchListener callbacks, and the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
