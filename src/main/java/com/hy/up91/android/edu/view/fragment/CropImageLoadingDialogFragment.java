/*
 * Frameless, non-cancelable loading dialog shown while an image is being cropped. Its message
 * comes from a string resource id held in the dialog's state under "keyString".
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p140.R;

/**
 * 裁剪图片过程中显示的ProgressDialog
 * 
 */
public class CropImageLoadingDialogFragment extends AssistDialogFragment
{
    
    /**
     * Must hold a valid string resource id. Otherwise getString in afterCreate throws
     * Resources.NotFoundException.
     */
    @Restore("keyString")
    private int mStringId;
    
    @InjectView(R.id.stringValue)
    TextView mStringValue;
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setDialogStyle( STYLE_NO_FRAME, R.style.RegisterDialog );
    }
    
    @Override
    protected int getAnimStyle()
    {
        return R.style.DialogAnimFade;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_crop_image_loding;
    }
    
    @Override
    protected void afterCreate( Bundle savedInstanceState )
    {
        // Made non-cancelable, so the dialog stays up until code dismisses it.
        setDialogCancelable( false );
        mStringValue.setText( getResources().getString( mStringId ) );
    }
    
}
