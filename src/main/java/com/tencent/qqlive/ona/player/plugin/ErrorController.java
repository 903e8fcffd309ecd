package com.tencent.qqlive.ona.player.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qqlive.ona.error.ErrorManager;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.qqlive.ona.player.ErrorInfo;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.IEventListener;
import com.tencent.qqlive.ona.player.view.PlayerTipsView;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ErrorController implements IEventListener
{
	
	/**
	 * Holds the exem text as code and the exinfo text as location. Both start as empty strings.
	 */
	private static class IpRet 
	{
		private String code = "";
		private String location = "";

		
		public String getCode() {
			return this.code;
		}

		
		public String getLocation() {
			return this.location;
		}
		
		public void setCode(String code) {
			this.code = code;
		}
		
		public void setLocation(String location) {
			this.location = location;
		}
		
	}
	
	private ErrorInfo errorInfo;
	private Context mContext = QQLiveApplication.getAppContext();
	private VideoInfo mVideoInfo;

	private static final String TAG = "ErrorController";
	
	ErrorController(){
	}
	
	private void showError(ErrorInfo errorInfo)
	{
		// Infos whose isForDisplay is true are left unchanged.
		if(null==errorInfo || errorInfo.isForDisplay())
			return;
		
		if(ErrorManager.isIpForbiddenError(errorInfo.getModel(), errorInfo.getWhat()))
		{
			IpRet ret = parseIpRet(errorInfo.getDetailInfo());
			// A null ret from a failed parse falls through to the generic error branch below.
			if(null!=ret && ret.getCode().equals("1"))
			{
				errorInfo.setErrorState(PlayerTipsView.State.IPForb);
				errorInfo.setTips(AppConfig.getConfigTips("ipForbiddenTip",R.string.ip_forbidden_tip));
				String reason = AppConfig.getConfigTips("ipForbiddenReasonDefault", R.string.ip_forbidden_reason2);
				String location = ret.getLocation();
				if(!TextUtils.isEmpty(location))
				{
					// Dashes are removed before the location is inserted into the reason, so "A-B"
					// becomes "AB". An empty location keeps the default reason.
					location = location.replaceAll("-", "");
					reason = AppConfig.getConfigTips("ipForbiddenReason", R.string.ip_forbidden_reason, location);
				}
				errorInfo.setReason(reason);
			}
			else if(null!=ret && ret.getCode().equals("2"))
			{
				if(mVideoInfo != null && mVideoInfo.getPlayCopyRight() != 1) {
					errorInfo.setErrorState(PlayerTipsView.State.CopyRight);
					errorInfo.setCopyRight(mContext.getString(R.string.copyright_restrictions_tip));
				} else {
					errorInfo.setErrorState(PlayerTipsView.State.Error);
					errorInfo.setError(ErrorManager.getPlayerErrorTip(errorInfo.getModel(), ErrorManager.ERROR_COPYRIGHT_LIMIT));
					errorInfo.setErrorButton(mContext.getString(R.string.report_error));
				}
			}
			else
			{
				// Any other code ends here, including a non-IP error handled in the else below.
				errorInfo.setErrorState(PlayerTipsView.State.Error);
				errorInfo.setError(ErrorManager.getPlayerErrorTip(errorInfo.getModel(), errorInfo.getWhat()));
				errorInfo.setErrorButton(mContext.getString(R.string.report_error));
			}
		}
		else 
		{
			errorInfo.setErrorState(PlayerTipsView.State.Error);
			errorInfo.setError(ErrorManager.getPlayerErrorTip(errorInfo.getModel(), errorInfo.getWhat()));
			errorInfo.setErrorButton(mContext.getString(R.string.report_error));
		}
	}
		
	@Override
	public boolean onEvent(Event event) {
		switch(event.getId())
		{
		case Event.PlayerEvent.ERROR:
			// The info is kept so a later ERROR_REPORT_CLICK can report it.
			errorInfo = (ErrorInfo) event.getMessage();
			showError(errorInfo);
			break;
		case Event.PlayerEvent.LOADING_VIDEO:
			mVideoInfo = (VideoInfo) event.getMessage();
			break;
		case Event.UIEvent.ERROR_REPORT_CLICK:
			reportError(errorInfo);
			break;
		case Event.UIEvent.IP_FORBI_CLICK:
			reportIPForbi();
			break;
		default:
			break;
		}
		// Every case returns false.
		return false;
	}
	
	private void reportError(ErrorInfo error)
	{
		// The toast is shown even when there is no ErrorInfo to report.
		if(error!=null)
		{
			MTAReport.reportUserEvent("video_jce_video_error_report",
							"error_extra",String.valueOf(error.getExtra()),
							"error_model",String.valueOf(error.getModel()),
							"error_what",String.valueOf(error.getWhat()));
		}
		String errorTip = mContext.getResources().getString(R.string.report_error_result_tip);
		CommonToast.showToast(mContext, errorTip, Toast.LENGTH_SHORT);
	}
	
	private void reportIPForbi()
	{
		// Reporting needs both a VideoInfo and an ErrorInfo, but the confirmation toast is shown
		// either way.
		if(mVideoInfo != null && errorInfo != null) {
			MTAReport.reportUserEvent("video_jce_video_error_report", 
									"error_cid", String.valueOf(mVideoInfo.getCid()),
									"error_vid", String.valueOf(mVideoInfo.getVid()),
									"error_extra", String.valueOf(errorInfo.getExtra()),
									"error_model", String.valueOf(errorInfo.getModel()),
									"error_what", String.valueOf(errorInfo.getWhat()));
		}
		
		String errorTip = mContext.getResources().getString(R.string.ip_submitted_succ);
		CommonToast.showToast(mContext, errorTip, Toast.LENGTH_SHORT);
	}

	
	private IpRet parseIpRet(String xml) {

		IpRet ret = null;
		
		if (xml != null) {
			
			// getBytes uses the platform default charset.
			InputStream inputStream = new ByteArrayInputStream(xml.getBytes());

			try {

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Refuse DOCTYPE declarations where the parser supports it, so no external entities get resolved
				try {
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
				}
				// Entity references are left unexpanded as well.
				factory.setExpandEntityReferences(false);
				DocumentBuilder db = factory.newDocumentBuilder();
				Document doc = db.parse(inputStream);

				Element rootElement = doc.getDocumentElement();		
	            // Only the first exinfo and first exem are read. A missing element, or one with no
	            // child, causes a NullPointerException that the catch below turns into a null
	            // result.
	            Node exinfo = rootElement.getElementsByTagName("exinfo").item(0);
	            String location = exinfo.getFirstChild().getNodeValue(); 
                
                Node exem = rootElement.getElementsByTagName("exem").item(0);
                String code = exem.getFirstChild().getNodeValue();
                
                ret = new IpRet();
                ret.setCode(code);
                ret.setLocation(location); 
	
			} catch (Exception e) {
				// Any parse or lookup failure is logged and yields null, so showError falls back
				// to the generic error.
				Log.e(TAG, e.toString());
				ret = null;
			}
		}

		return ret;
	}
}
