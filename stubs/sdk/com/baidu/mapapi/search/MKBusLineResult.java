// Stand-in for the Baidu map SDK's MKBusLineResult: the result type of a bus line search. The app only names it in
// its MKSearchListener callbacks, and the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
