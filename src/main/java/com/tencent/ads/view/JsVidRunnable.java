/*
 * Looks up play URLs for a list of video ids and returns them to the page's JavaScript through the
 * MRAID view. All ids are sent in one request, joined with a pipe. The result is a JSON object
 * that maps each matched id to the first URL of its item, and it is passed as a quoted string to
 * the named callback.
 */
package com.tencent.ads.view;

import android.text.TextUtils;

import com.tencent.ads.data.VidUrlRequest;

import java.util.ArrayList;

import org.json.JSONObject;

class JsVidRunnable implements Runnable
{

    private final AdView adView;
    private final String[] vidArray;
    private final String callback;

    JsVidRunnable(AdView adView, String[] vidArray, String callback)
    {
        this.adView = adView;
        this.vidArray = vidArray;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            String allVid = TextUtils.join("|", vidArray);
            VidUrlRequest request = new VidUrlRequest(adView.mAdRequest, allVid);
            ArrayList<VidUrlRequest.VidUrlItem> list = request.getVideoItems();
            JSONObject object = new JSONObject();

            // Ids with no matching item are left out of the object. If an id matches several
            // items, the last match overwrites the earlier ones.
            for (String vid : vidArray)
            {
                for (VidUrlRequest.VidUrlItem item : list)
                {
                    if (vid.equals(item.getVid()))
                    {
                        object.put(vid, item.getUrlList().get(0));
                    }
                }
            }

            if (adView.mBaseMraidAdView != null)
            {
                // Example: callback cb, with id v1 matched to url u, gives the script
                // cb('{"v1":"u"}').
                String js = new StringBuilder(String.valueOf(callback)).append("('").append(object.toString()).append("')").toString();
                adView.mBaseMraidAdView.injectJavaScript(js);
            }
        }
        catch (Exception e)
        {
            if (adView.mBaseMraidAdView != null)
            {
                // Any failure, including an item whose URL list is empty, makes the callback
                // receive an empty object '{}'.
                adView.mBaseMraidAdView.injectJavaScript(new StringBuilder(String.valueOf(callback)).append("('{}')").toString());
            }
        }
    }
}
