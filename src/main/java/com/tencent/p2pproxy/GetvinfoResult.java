package com.tencent.p2pproxy;

import com.tencent.httpproxy.GetVinfoResultImpl;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * The video info that the native layer hands over with a play: a result object, or the CGI's XML.
 */
public class GetvinfoResult extends GetVinfoResultImpl {
    private GetvinfoResult(IGetvinfoResult source) {
        super(source);
    }

    public static GetvinfoResult fromRefObject(Object ref) throws Exception {
        if (ref instanceof IGetvinfoResult) {
            return new GetvinfoResult((IGetvinfoResult) ref);
        }
        return new GetvinfoResult(VideoInfo.parse(String.valueOf(ref)));
    }
}
