/*
 * Two-button dialog with a title and a message. newInstance stores the texts, and
 * setPositiveButton and setNegativeButton store the button labels and callbacks. afterCreate
 * copies all of them into views found by id. A click runs the matching callback and then dismisses
 * the dialog. onResume sets the window width to the screen width minus 48dp.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.DisplayUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p140.R;

public class CommentDialogFragment extends AssistDialogFragment implements View.OnClickListener
{

    private String title;
    private String content;
    private String negativeText;
    private String positiveText;
    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;
    private NegativeCallback negativeCallback;
    private PositiveCallback positiveCallback;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_notify_dialog;
    }
    
    /**
     * Title and content are kept only in fields, not in arguments. Button texts and callbacks must
     * be set through the setters before the dialog is shown.
     */
    public static CommentDialogFragment newInstance( String title, String content )
    {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.title = title;
        fragment.content = content;
        return fragment;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // For example, a 1080 px wide screen at 3x density gives 1080 - 144 = 936 px of width. The
        // height is left as the window already has it.
        int[] sizes = AndroidUtil.getScreenSize( getActivity() );
        // Skips resizing when there is no dialog yet.
        if( getCurrentDialog() != null )
        {
            getCurrentDialog().getWindow()
                    .setLayout( sizes[0] - DisplayUtil.dpToPx( getActivity(), 48f ),
                            getCurrentDialog().getWindow().getAttributes().height );
        }
    }
    @Override
    protected void afterCreate( Bundle savedInstanceState ) {
        titleView = (TextView) getView().findViewById( R.id.tv_title );
        contentView = (TextView) getView().findViewById( R.id.tv_content );
        
        titleView.setText( title );
        contentView.setText( content );
        
        positiveView = (TextView) getView().findViewById( R.id.tv_positive );
        negativeView = (TextView) getView().findViewById( R.id.tv_negative );
        
        // If a setter was never called, the button text is null.
        negativeView.setText( negativeText );
        positiveView.setText( positiveText );
        
        positiveView.setOnClickListener( this );
        negativeView.setOnClickListener( this );
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setDialogStyle( STYLE_NORMAL, R.style.CommonsDialog );
    }
    
    @Override
    protected int getAnimStyle()
    {
        return R.style.DialogAnimFromBottom;
    }
    
    @Override
    public void onClick( View v )
    {
        // Any view other than the positive one runs the negative callback. Both callbacks must be
        // set, since neither is null-checked.
        if( v.getId() == R.id.tv_positive )
        {
            positiveCallback.onPositiveClick();
        }
        else
        {
            negativeCallback.onNegativeClick();
        }
        // Dismisses after the callback, whichever button was tapped.
        dismissDialog();
    }
    
    public void setNegativeButton( String text, NegativeCallback callback )
    {
        this.negativeCallback = callback;
        this.negativeText = text;
    }
    
    public void setPositiveButton( String text, PositiveCallback callback )
    {
        this.positiveCallback = callback;
        this.positiveText = text;
    }
    
    public interface NegativeCallback
    {
        void onNegativeClick();
    }
    
    public interface PositiveCallback
    {
        void onPositiveClick();
    }
    
}
