// Stand-in for the Mob SMSSDK EventHandler: the app subclasses it to be told the outcome of each
// SMSSDK request (event: 1 supported countries, 2 code sent, 3 code verified; result: -1 success,
// 0 failure). SMSSDK calls it on a background thread.
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
