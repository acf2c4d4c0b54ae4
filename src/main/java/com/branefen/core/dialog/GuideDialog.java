/*
 * Shows a guide picture with a confirm button, both styled from the guide section of the session's
 * recharge info, and on confirm closes itself and opens the guide's link. initViews binds the two
 * image views and loads remote images into them, while onClick reacts only to the confirm image.
 * Both methods read the session singleton again, so the link that is opened is whatever the
 * session holds at click time.
 */
package com.branefen.core.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Navigator;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.hencedutil.ImageLoader;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;

public class GuideDialog extends BaseDialog implements View.OnClickListener {
	
	private ImageView guideImage;
	private ImageView confirmImage;
	
	@Override
	public String getLayoutName() {
		return "interestedpitylog";
	}

	@Override
	public void initViews(View view) {
		guideImage = (ImageView) view.findViewById(ResourceUtil.getId(activity, "id", "lzagn_guide_url_iv"));
		
		confirmImage = (ImageView) view.findViewById(ResourceUtil.getId(activity, "id", "lzagn_make_sure_iv"));
		confirmImage.setOnClickListener(this);
		
		// With no recharge info or no guide, both views keep what their layout supplies. Each
		// image is loaded only when its own URL is non-empty.
		if (SessionManager.getInstance().getRechargeInfo() != null && SessionManager.getInstance().getRechargeInfo().getGuide() != null) {
			if (!TextUtils.isEmpty(SessionManager.getInstance().getRechargeInfo().getGuide().getImageUrl())) {
				ImageLoader.load(activity, SessionManager.getInstance().getRechargeInfo().getGuide().getImageUrl(), guideImage); // 指引图
			}
			if (!TextUtils.isEmpty(SessionManager.getInstance().getRechargeInfo().getGuide().getButtonImageUrl())) {
				ImageLoader.load(activity, SessionManager.getInstance().getRechargeInfo().getGuide().getButtonImageUrl(), confirmImage); // 确认按钮图
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == confirmImage) {
			// Dismissal comes first, so the dialog closes even when no link is set.
			dismiss();
			if (SessionManager.getInstance().getRechargeInfo() != null && SessionManager.getInstance().getRechargeInfo().getGuide() != null && !TextUtils.isEmpty(SessionManager.getInstance().getRechargeInfo().getGuide().getLinkUrl())){
				Navigator.open(activity, SessionManager.getInstance().getRechargeInfo().getGuide().getLinkUrl());
			}
		}
	}
}
