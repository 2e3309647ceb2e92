/*
 * Runnable that returns a SwipeRefreshLayout to its resting state by reading and writing the
 * layout's package-visible fields directly. It marks the layout as returning to start. It may
 * shrink the top or bottom progress bar, depending on the last pull direction and the layout's
 * mode. It then clears the direction and animates the content offset back to start.
 */
package com.hy.up91.android.edu.view.customview;

class SwipeRefreshResetTask implements Runnable
{
    
    final SwipeRefreshLayout refreshLayout;
    
    SwipeRefreshResetTask( SwipeRefreshLayout refreshLayout )
    {
        this.refreshLayout = refreshLayout;
    }
    
    @Override
    public void run()
    {
        // Set before any animation starts, so the flag is already true while the shrink and return
        // animations run.
        refreshLayout.returningToStart = true;
        if( refreshLayout.progressBarTop != null || refreshLayout.progressBarBottom != null )
        {
            // The shrink animation starts from whatever progress the bar has reached now.
            refreshLayout.animationStartProgress = refreshLayout.currentProgress;
            
            // Only one bar can shrink. If the direction is 0 or the mode does not allow that side,
            // no shrink plays, but the offset below still returns to start.
            if( refreshLayout.pullDirection > 0
                    && (refreshLayout.mode == SwipeRefreshLayout.Mode.PULL_FROM_START || refreshLayout.mode == SwipeRefreshLayout.Mode.BOTH) )
            {
                // 向下拉动并且可以从开始位置拉动
                refreshLayout.shrinkTopAnimation.setDuration( refreshLayout.animationDuration );
                refreshLayout.shrinkTopAnimation.setAnimationListener( refreshLayout.shrinkAnimationListener );
                // reset() is called before startAnimation so an animation object that already
                // finished once replays from its beginning.
                refreshLayout.shrinkTopAnimation.reset();
                refreshLayout.shrinkTopAnimation.setInterpolator( refreshLayout.decelerateInterpolator );
                refreshLayout.startAnimation( refreshLayout.shrinkTopAnimation );
            }
            else if( refreshLayout.pullDirection < 0
                    && (refreshLayout.mode == SwipeRefreshLayout.Mode.PULL_FROM_END || refreshLayout.mode == SwipeRefreshLayout.Mode.BOTH) )
            {
                // 向上拉动并且可以从结束位置拉动
                refreshLayout.shrinkBottomAnimation.setDuration( refreshLayout.animationDuration );
                refreshLayout.shrinkBottomAnimation.setAnimationListener( refreshLayout.shrinkAnimationListener );
                refreshLayout.shrinkBottomAnimation.reset();
                refreshLayout.shrinkBottomAnimation.setInterpolator( refreshLayout.decelerateInterpolator );
                refreshLayout.startAnimation( refreshLayout.shrinkBottomAnimation );
            }
            
        }
        
        // Cleared before returning, so the next pull starts with no remembered direction.
        refreshLayout.pullDirection = 0;
        
        // The start position passed in is the current offset plus the top padding. For example, an
        // offset of 120 with a padding of 10 gives 130.
        refreshLayout.animateOffsetToStartPosition( refreshLayout.currentTargetOffsetTop + refreshLayout.getPaddingTop(),
                refreshLayout.returnToStartListener );
    }
}
