/*
 * Declares score operations keyed by a score mode, together with the mode and status enums.
 */
package utils.reznic.net.libgdx.interfaces;

public interface IScoreLoop {
	static enum SCORE_MODE {
		NORMAL(0), SURVIVE1(1), SURVIVE2(2), SURVIVE3(3), SURVIVE4(
				4), SURVIVE5(5);

		private int value = 0;

		private SCORE_MODE(int value) {
			this.value = value;
		}

		/**
		 * Linear search over the six modes; an unmatched value such as 7 falls back to NORMAL
		 * instead of returning null.
		 */
		public static SCORE_MODE getGameModeByInt(int value) {
			for (final SCORE_MODE mode : values()) {
				if (mode.getIntValue() == value)
					return mode;
			}
			return NORMAL;
		}

		public int getIntValue() {
			return value;
		}
	}

	static enum SCORE_STATUS {
		NOT_CHECKED, NOT_AVAIlABLE, LOADING, CHECKED;
	}

	void sendScore(int value, SCORE_MODE mode);

	int getScore(SCORE_MODE mode);

	String getRank(SCORE_MODE mode);
}
