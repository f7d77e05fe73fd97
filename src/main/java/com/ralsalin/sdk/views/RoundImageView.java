/*
 * Clips every frame to the largest centered circle before ImageView draws, so the corners get
 * nothing.
 */
package com.ralsalin.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

// 그림을 원 안에만 그리는 원형 이미지 뷰
public class RoundImageView extends ImageView {
    private final Path mClipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // Example: a 100 by 120 view gets radius 50 around (50, 60).
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
