/*
 * Wraps a libGDX Animation with a typed frame list and picks frames by wall-clock milliseconds
 * rather than a caller-supplied delta. Timing starts at start() or on the first getKeyFrame()
 * call. Frames wrap when looping and stop on the last one otherwise. A responder is notified
 * whenever a time-based lookup finds the animation finished. A separate manual index allows
 * picking frames directly.
 */
package utils.reznic.net.libgdx.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class Anim<T extends TextureRegion> extends Animation {
    /** the frames that make up the animation **/
    final List<T> keyFrames;

	/**
	 * Manual frame position, used only by getKeyFrameByIndex and not advanced by time.
	 */
	private int index;

	/**
	 * Start time in ms; 0 means not started, and getKeyFrame() then starts the timing itself.
	 */
	private long stateTime;

	private AnimResponder responder;

	public boolean looping = true;
    public interface AnimResponder{
    	void onFinish();
    }
    
	public Anim(float frameDuration, List<T> keyFrames) {
		// The superclass gets an array copy, while frame lookups here use the typed list.
		super(frameDuration, keyFrames.toArray(new TextureRegion[keyFrames.size()]));
		this.keyFrames = keyFrames;
		looping = true;
	}
	
	public void setResponder(AnimResponder responder)
	{
		this.responder = responder;
	}
	
	public void start() {
		stateTime = System.currentTimeMillis();
	}
	
	public T getKeyFrameByIndex(){
		return getKeyFrame(index);
	}

    /**
     * Out-of-range indexes fall back to the first frame instead of throwing.
     */
    public T getKeyFrame (int frame) {
    	if(frame >= 0 && frame < keyFrames.size())
    		return keyFrames.get(frame);
    	else
    		return keyFrames.get(0);
    }

    public T getKeyFrame() {
    	if(stateTime == 0)
    		stateTime = System.currentTimeMillis();
    	return getKeyFrame( stateTime);
    }
    
    /**
     * With frameDuration 0.1 and 350 ms elapsed, time is 0.35 and frameNumber 3. With 3 frames,
     * looping gives 3 % 3 = 0, otherwise min(2, 3) = 2.
     */
    public T getKeyFrame(long _startTime){
		float time = (System.currentTimeMillis() - _startTime) / 1000f;

		int frameNumber = (int)(time / frameDuration);
		if (looping) {
			frameNumber = frameNumber % keyFrames.size();
		} else {
			frameNumber = Math.min(keyFrames.size() - 1, frameNumber);
		}
		
		// onFinish fires on every lookup once isFinish holds, not just once.
		if(responder!=null && isFinish())
			responder.onFinish();
		
		// frameNumber is an int, so this resolves to the index overload, not the time overload.
		return getKeyFrame(frameNumber);
    }

	public boolean isFinish()
	{		
		return (System.currentTimeMillis()-stateTime-frameDuration) > (frameDuration*1000f * keyFrames.size());
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public String toString()
	{
		return " keyFrames "+keyFrames+" index "+index;
	}
}
