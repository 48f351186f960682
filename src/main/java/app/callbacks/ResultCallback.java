/*
 * Declares a one-method callback receiving a ResultData together with its ResultInfo.
 */
package app.callbacks;

import model.ResultData;
import model.ResultInfo;

public interface ResultCallback {
    void o0OOO0oo(ResultData data, ResultInfo info);
}
