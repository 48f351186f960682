/*
 * String-to-string header map with a builder that fills one instance. addHeader returns the map
 * itself rather than the builder, so further chained calls are plain map operations, and build()
 * hands back that same instance.
 */
package com.nearme.game.sdk.monitor.report;

import java.util.HashMap;

public class DataReportHeader extends HashMap<String, String> {
    public  static class Builder{
        DataReportHeader mHeader;

        public Builder(){
            mHeader = new DataReportHeader();
        }

        public DataReportHeader addHeader(String key, String value){
            mHeader.put(key,value);

            return  mHeader;
        }

        public DataReportHeader build() {
            return mHeader;
        }
    }
}
