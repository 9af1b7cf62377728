// Stand-in for the iFlytek MSC InitListener: told the engine's start-up result (ErrorCode).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
