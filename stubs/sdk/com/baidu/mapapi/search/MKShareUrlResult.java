// Stand-in for the Baidu map SDK's MKShareUrlResult: the result type of a share-URL request. The app only names it in
// its MKSearchListener callbacks, and the stand-in MKSearch never produces one.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
