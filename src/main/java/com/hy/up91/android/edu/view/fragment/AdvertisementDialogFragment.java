/*
 * Full-screen dialog that plays an ad banner carousel passed in the arguments under
 * "advertisement" and slides it in from the bottom. It closes when the close icon or an ad is
 * tapped. When the banner asks to open a course, it checks whether the course was bought. A bought
 * course launches the study screen; otherwise the course detail screen opens. The passed click
 * listener is notified either way, and also after a failure message.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.InjectView;

import com.nd.android.lesson.action.CheckCourseBoughtAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.assist.listener.IAdClickListener;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p140.R;
import com.up91.android.exercise.customview.AdView;

/**
 * 活动页
 * 
 */
public class AdvertisementDialogFragment extends AssistDialogFragment implements View.OnClickListener, IAdClickListener, IJump2CourseDetailsListener
{

    @InjectView(R.id.iv_ad_close)
    ImageView mIvAdClose;
    @InjectView(R.id.ad_bander)
    AdView vpBanner;
    @InjectView(R.id.view_line)
    View mViewLine;

    /**
     * Width and height parts of the banner's 4:3 aspect ratio, combined in afterCreate.
     */
    private int widthRatio = 4; //轮播图长宽比例
    
    private int heightRatio = 3;
    
    private Advertisement advertisement;


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_advertisement;
    }

    @Override
    protected void afterCreate(Bundle arg0)
    {
        bindListeners();

        // getArguments() must be non-null here. If the "advertisement" entry is missing, the
        // banner is neither filled nor animated, but the dialog still shows.
        advertisement = (Advertisement) getArguments().get("advertisement");
        if(advertisement!=null){
            vpBanner.setAdData(advertisement.getItems(),1);
            vpBanner.initIndicator();
            vpBanner.startAutoPlay();
            vpBanner.setiJump2CourseDetailsListener(this);
            
            // Multiplying by 1.0f first makes the division floating point. 4/3 gives about 1.333
            // instead of the integer 1. Index 0 of the screen size is passed as the width.
            vpBanner.adjustSize(1.0f * widthRatio / heightRatio, ScreenUtil.getScreenSize(getActivity())[0], true);
            
            showAnimation();
        }

    }

    private void bindListeners() {
        mIvAdClose.setOnClickListener(this);
        // Ad taps come back through onAdClick, which closes the dialog.
        vpBanner.setiAdClickListener(this);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setDialogStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }
    
    @Override
    protected int getAnimStyle()
    {
        // Returns 0, so no window animation style is applied. The entry effect comes from
        // showAnimation on the banner instead.
        return 0;
    }
    
    @Override
    public void onClick(View v)
    {
        // Only the close icon is registered with this listener, but the id check keeps other views
        // from closing the dialog.
        if (R.id.iv_ad_close == v.getId())
        {     
            dismissDialog();
        }
    }
    
    /**
     * 显示动画
     */
    
	public void showAnimation(){
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.ad_in_from_bottom);
    	anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
					// The banner becomes visible only when the slide-in begins.
					vpBanner.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}

		});
    	vpBanner.startAnimation(anim);

    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onAdClick() {
		dismissDialog();
	}


	@Override
	public void jump2CourseDetails(final long courseId, final String title, final String imageUrl, final IAdClickListener iAdClickListener) {
		postAction(new CheckCourseBoughtAction(courseId), new RequestCallback<Boolean>() {
		
			@Override
			public void onSuccess(Boolean result) {
				// A null result does nothing, and the listener is not notified.
				if (result != null) {
					if (result) {
						// A bought course goes straight to the study screen, with null as the last
						// argument.
						CourseStudyLauncher.launch(getActivity(), courseId, title
								, imageUrl, null);				
					} else {				
						Intent courseIntent = new Intent(getActivity(), CourseDetailActivity.class);
						// The detail screen receives the course id and title under the keys
						// "COURSE_ID" and "COURSE_TITLE".
						courseIntent.putExtra("COURSE_ID",courseId);
						courseIntent.putExtra("COURSE_TITLE",title);
						startActivity(courseIntent);		
					}  
					
					// The listener is notified only after a screen has been launched.
					if(iAdClickListener!=null){
						iAdClickListener.onAdClick();
					}
				}
			}
		
			@Override
			public void onFail(RequestCallback.RequestError error) {
				showMessage(error.getMessage());
				if(iAdClickListener!=null){
					iAdClickListener.onAdClick();
				}
			}
			
		});
	}
}
