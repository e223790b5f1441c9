/*
 * Provides the same touch-driven button as BaseButton, differing only in the scale it returns to.
 * A down clears the pulse and shrinks the sprite to 0.8, while release and move-out set it to 0.9
 * instead of 1.0. The isUp flag decides whether a release counts as a click, and animationSprite
 * supplies an optional looping pulse that starts at scale 1 regardless of the 0.9 rest scale. The
 * listener, if set, receives onDown, onUp, onClick, onMoveOut and onMove.
 */
package com.talnenix.base;

import com.talnenix.myinterface.IButtonSprite;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 按钮 动画都是缩放
 *
 */
public class BaseButtonTop extends Sprite{

    /**
     * All calls on this listener are guarded by null checks, so it may stay unset.
     */
    IButtonSprite mIButtonSprite;
    /**
     * true: 为当前按钮为释放状态
     * false:为按钮在移动中移出去了
     */
    boolean isUp = true;

    /**
     * When false, presses and releases leave the current scale alone.
     */
    boolean isScale = true;
    /**
     * Read each time animationSprite runs; set by the boolean constructors or setAni.
     */
    boolean isAni = false;
    boolean isMoveEnabled = false;

    public BaseButtonTop(float pX, float pY, float width, float heigh,
                         ITextureRegion pTextureRegion,
                         VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, width, heigh, pTextureRegion, pVertexBufferObjectManager);
    }

    public BaseButtonTop(float pX, float pY, float width, float heigh,
                         ITextureRegion pTextureRegion,
                         VertexBufferObjectManager pVertexBufferObjectManager,
                         boolean isAni) {
        super(pX, pY, width, heigh, pTextureRegion, pVertexBufferObjectManager);
        this.isAni = isAni;
    }

    public BaseButtonTop(float pX, float pY, ITextureRegion pTextureRegion,
                         VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public BaseButtonTop(float pX, float pY, ITextureRegion pTextureRegion,
                         VertexBufferObjectManager pVertexBufferObjectManager, boolean isAni) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.isAni = isAni;
    }

    @Override
    public void onAttached() {
        // Starts the pulse once the sprite is attached, if isAni is set.
        super.onAttached();

        //初始化状态
        animationSprite();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // Removes the pulse so it cannot override the pressed scale set just below.
            clearEntityModifiers();

            if (isScale) {
                setScale(0.8f);
            }

            // Re-arms the click for this press, even if the previous press ended with a move-out.
            isUp = true;

            if (mIButtonSprite != null) {
                mIButtonSprite.onDown(this);
            }

        } else if (pSceneTouchEvent.isActionUp()) {
            if (isScale) {
                // The release scale is 0.9, not 1.0; with isAni set, the pulse started below
                // begins from scale 1 and overrides it.
                setScale(0.9f);
            }
            if (mIButtonSprite != null) {
                mIButtonSprite.onUp(this);
            }

            // Only a press that never reached the edge margin reaches onClick.
            if (isUp) {
                if (mIButtonSprite != null) {
                    mIButtonSprite.onClick(this);
                }
                animationSprite();
            }

        } else if (pSceneTouchEvent.isActionMove()) {

            // Anything closer than 1 unit to an edge counts as outside: with height 40, localY
            // 39.5 triggers this branch.
            if (pTouchAreaLocalX < 1
                    || pTouchAreaLocalX > this.getWidth() -1
                    || pTouchAreaLocalY < 1
                    || pTouchAreaLocalY > this.getHeight() - 1) {
                //执行恢复动画 如果存在的话

                if (isScale) {
                    setScale(0.9f);
                }

                if (mIButtonSprite != null) {
                    mIButtonSprite.onMoveOut(this);
                    // This branch ends the press on the first move-out, calling onUp and, if still
                    // armed, onClick.
                    if (isMoveEnabled) {

                        if (isScale) {
                            setScale(0.9f);
                        }
                        if (mIButtonSprite != null) {
                            mIButtonSprite.onUp(this);
                        }
                        if (isUp) {
                            if (mIButtonSprite != null) {
                                mIButtonSprite.onClick(this);
                            }
                            animationSprite();
                        }
                        isUp = false;
                        // Returning false marks the event unhandled and skips the onMove call
                        // below.
                        return false;
                    }
                }
                //执行恢复动画 如果存在的话
                animationSprite();
                // Disarms the press so the final up event gives onUp without onClick.
                isUp = false;
            }
            // Called for every move event, including those that just disarmed the press.
            if (mIButtonSprite != null) {
                mIButtonSprite.onMove(this);
            }

        } else if (pSceneTouchEvent.isActionOutside()) {
        }

        return true;
    }

    public IButtonSprite getmIButtonSprite() {
        return mIButtonSprite;
    }

    public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
        this.mIButtonSprite = mIButtonSprite;
    }

    /**
     * 只需重写 该方法 就可以 去掉对应的动画
     *
     */
    public void animationSprite() {
        if (isAni) {
            clearEntityModifiers();
            // Each half lasts one second, growing from 1 to 1.05 and back, for two-second cycles.
            ScaleModifier mScaleModifier1 = new ScaleModifier(1f, 1f, 1.05f);
            ScaleModifier mScaleModifier2 = new ScaleModifier(1f, 1.05f, 1f);
            SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
                    mScaleModifier1, mScaleModifier2);
            LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
                    mSequenceEntityModifier);
            // The loop has no count, so it runs until the next down or the next call here clears
            // it.
            registerEntityModifier(mLoopEntityModifier);
        }
    }

    public boolean isAni() {
        return isAni;
    }

    public void setAni(boolean isAni) {
        this.isAni = isAni;
    }

    public boolean isScale() {
        return isScale;
    }

    /**
     * Overloads the inherited float setScale; this version only toggles touch scaling.
     */
    public void setScale(boolean isScale) {
        this.isScale = isScale;
    }


    public boolean isMoveEnabled() {
        return isMoveEnabled;
    }

    /**
     * 当移出去之后在onMove事件
     * 就会直接触发onUp/onCLick事件
     * @param isMoveEnabled
     */
    public void setMoveEnabled(boolean isMoveEnabled) {
        this.isMoveEnabled = isMoveEnabled;
    }

}
