/*
 * Makes a sprite act as a press-and-release button that scales for feedback and reports touch
 * phases to an optional IButtonSprite listener. onAreaTouched arms the isUp flag on down, disarms
 * it when a move reaches the edge margin, and fires onClick on up only while it is still armed.
 * The idle pulse from animationSprite starts on attach and after clicks or move-outs, and each
 * down clears it.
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
public class BaseButton extends Sprite {

    /**
     * Every callback below is null-checked, so a button without a listener still scales and pulses
     * but reports nothing.
     */
    IButtonSprite mIButtonSprite;
    /**
     * true: 为当前按钮为释放状态 false:为按钮在移动中移出去了
     */
    boolean isUp = true;

    /**
     * When false, touches never change the scale; only the pulse from animationSprite still can.
     */
    boolean isScale = true;
    boolean isAni = false;
    /**
     * When true, sliding out ends the press at once instead of waiting for the finger to lift.
     */
    boolean isMoveEnabled = false;

    public BaseButton(float pX, float pY, float width, float heigh,
                      ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, width, heigh, pTextureRegion, pVertexBufferObjectManager);
    }

    public BaseButton(float pX, float pY, float width, float heigh,
                      ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager,
                      boolean isAni) {
        super(pX, pY, width, heigh, pTextureRegion, pVertexBufferObjectManager);
        this.isAni = isAni;
    }

    public BaseButton(float pX, float pY, ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public BaseButton(float pX, float pY, ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager, boolean isAni) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.isAni = isAni;
    }

    @Override
    public void onAttached() {
        // With isAni false this call does nothing.
        super.onAttached();

        //初始化状态
        animationSprite();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // Stops a running pulse first, otherwise its ScaleModifier would overwrite the pressed
            // scale of 0.8 on the following frames.
            clearEntityModifiers();
            if (isScale) {
                // This is the entity's float setScale, not the boolean setter of the same name
                // below.
                setScale(0.8f);
            }
            isUp = true;
            if (mIButtonSprite != null) {
                mIButtonSprite.onDown(this);
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            if (isScale) {
                setScale(1.00f);
            }
            if (mIButtonSprite != null) {
                mIButtonSprite.onUp(this);
            }
            // isUp is false if a move already hit the margin, so a press dragged out and released
            // back gives onUp but no onClick.
            if (isUp) {
                if (mIButtonSprite != null) {
                    mIButtonSprite.onClick(this);
                }
                animationSprite();
            }

        } else if (pSceneTouchEvent.isActionMove()) {

            // A 1-unit band inside the border counts as outside: for width 100, localX 0.5 or 99.5
            // both count as moved out.
            if (pTouchAreaLocalX < 1
                    || pTouchAreaLocalX > this.getWidth() - 1
                    || pTouchAreaLocalY < 1
                    || pTouchAreaLocalY > this.getHeight() - 1) {
                //执行恢复动画 如果存在的话

                if (isScale) {
                    setScale(1.00f);
                }

                if (mIButtonSprite != null) {
                    mIButtonSprite.onMoveOut(this);
                    if (isMoveEnabled) {

                        if (isScale) {
                            setScale(1.00f);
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
                        // Disarms the press so no later event clicks again; returning false
                        // reports the event as unhandled and skips onMove.
                        isUp = false;
                        return false;
                    }
                }
                //执行恢复动画 如果存在的话
                animationSprite();
                // Without isMoveEnabled the press stays open but disarmed, and every further move
                // in the margin restarts the pulse and calls onMoveOut again.
                isUp = false;
            }
            // Reached on every move, inside the margin or not, unless the isMoveEnabled branch
            // returned early.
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
            // Clearing first keeps repeated calls from stacking several loops on one sprite.
            clearEntityModifiers();
            // Each ScaleModifier lasts one second, so one cycle from scale 1 to 1.05 and back
            // takes two seconds.
            ScaleModifier mScaleModifier1 = new ScaleModifier(1f, 1f, 1.05f);
            ScaleModifier mScaleModifier2 = new ScaleModifier(1f, 1.05f, 1f);
            SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
                    mScaleModifier1, mScaleModifier2);
            // Built without a count, the loop repeats until clearEntityModifiers runs on the next
            // down or restart.
            LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
                    mSequenceEntityModifier);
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

    public void setScale(boolean isScale) {
        this.isScale = isScale;
    }

    public boolean isMoveEnabled() {
        return isMoveEnabled;
    }

    /**
     * 当移出去之后在onMove事件 就会直接触发onUp/onCLick事件
     *
     * @param isMoveEnabled
     */
    public void setMoveEnabled(boolean isMoveEnabled) {
        this.isMoveEnabled = isMoveEnabled;
    }

}
