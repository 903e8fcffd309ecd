/*
 * Sets the detail button label from a download state code: 1 shows downloading, 2 shows install,
 * and 3 or 4 show download. Any other code leaves the label unchanged.
 */
package com.tencent.ads.view;

class DownloadStateRunnable implements Runnable
{

    private final AdView adView;
    private final int state;

    DownloadStateRunnable(AdView adView, int i)
    {
        this.adView = adView;
        state = i;
    }

    @Override
    public void run()
    {
        if (state == 1)
        {
            adView.detailButton.setText("下载中...");
        }
        else if (state == 2)
        {
            adView.detailButton.setText("安装应用");
        }
        else if (state == 3 || state == 4)
        {
            adView.detailButton.setText("下载应用");
        }
    }
}
