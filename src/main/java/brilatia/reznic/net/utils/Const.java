/*
 * Holds game-wide tuning values. These include the starting gold and lives, per-enemy-type life
 * and gold tables with move speeds, tower option key names, and enums that map enemy types, game
 * modes, directions and tower types to ints or colour names. Non-final statics such as the
 * screen-dependent sizes and current move speeds can be reassigned by other code. Where there are
 * final _INIT fields, they keep the starting value.
 */
package brilatia.reznic.net.utils;

public class Const {

	public static boolean FREE_VERSION = false;
	
	public static boolean SURVIVE_AVAILABLE = false;
	
	public static int SURVIVE_LEVELS = 5;
	
	public static int TOWER_WH;
	public static int ENEMY_BOOBLE_INIT_W;
	public static int ENEMY_BOOBLE_INIT_H;
	
	public static final int BULLET_SPEED = 550;
	public static final int FAST_ENEMY_MOVE_SPEED_INIT = 70;

	
	public static final int TOTAL_ENEMY_TYPES = 4;
	public static final int TOTAL_WAVES = 70;
	
	public static final int FIGTH_TOWER_CELL_WH = 5;
	public static int FIGHTING_TOWER_Y;
	public static int FIGHTING_TOWER_X;
	public static int FIGHTING_TOWER_BOTTOM_Y;
	public static int TOWER_IMAGE_WH;
	
	public static final int INITIAL_GOLD = 40;
	public static final int INITIAL_LIFES = 20;
	
	/**
	 * Each enemy type has a life table, a mutable move speed and a gold table. For example, a
	 * standard enemy uses 35 life, 50 speed and 3 gold at the first index.
	 */
	public static final int[] STANDART_ENEMY_START_LIFE = {35,70,120,160,200,240,280,320,350};
	public static int STANDART_ENEMY_START_MOVE_SPEED = 50;
	public static final int STANDART_ENEMY_START_MOVE_SPEED_INIT = 50;
	public static final int[] STANDART_ENEMY_GOLD = {3,3,4,5,5,6,6,6};
	
	public static final int[] FAST_ENEMY_START_LIFE = {50,100,170,230,300,370,440,500,500};
	public static int FAST_ENEMY_MOVE_SPEED = 70;
	public static final int[] FAST_ENEMY_GOLD = {5,5,6,6,7,7,8,8};
	
	public static final int[] SLOW_ENEMY_START_LIFE = {70,140,240,320,420,520,590,660, 550};
	public static int SLOW_ENEMY_MOVE_SPEED = 40;
	public static final int SLOW_ENEMY_MOVE_SPEED_INIT = 40;
	public static final int[] SLOW_ENEMY_GOLD = {6,6,7,7,8,8,9,9};
	
	public static final int[] HEAVY_ENEMY_START_LIFE = {100,200,340,460,580,700,820,940, 650};
	public static final int HEAVY_ENEMY_START_MOVE_SPEED_INIT = 45;
	public static int HEAVY_ENEMY_START_MOVE_SPEED = 45;
	public static final int[] HEAVY_ENEMY_GOLD = {7,7,8,8,9,9,9,9};
	
	//attack 
	public static int STANDRT_ATTACK_SPEED = 1000;
	public static int HEAVY_TOWER_MINIMAL_WAVE = 10;
	public static int SLOW_TOWER_MINIMAL_WAVE = 5;
	public static int BIG_DAMAGE = 9999;

	/////local oprions stored names
	public static String STANDART_TOWER_UPGRADE = "tower.st.up";
	public static String FROZEN_TOWER_UPGRADE = "tower.sl.up";
	public static String FAST_TOWER_UPGRADE = "tower.fs.up";
	public static String HEAVY_TOWER_UPGRADE = "tower.hv.up";
	
	/**
	 * These short keys name individual tower options such as price, range, speed, damage bounds
	 * and slow effects.
	 */
	public static String TOWER_OPTION_PRICE = "cost";
	public static String TOWER_OPTION_AREA_RANGE = "radius";
	public static String TOWER_OPTION_SPEED = "speed";
	public static String TOWER_OPTION_MIN_DAMAGE = "mindmg";
	public static String TOWER_OPTION_MAX_DAMAGE = "maxdmg";
	public static String TOWER_OPTION_TARGET_NR = "targetnr";
	public static String TOWER_OPTION_INSTANT_KILL = "instantkill";
	public static String TOWER_OPTION_SLOW_FACTOR = "slowfactor";
	public static String TOWER_OPTION_SLOW_TIME = "slowtime";
	public static String TOWER_OPTION_AREA_DAMAGE = "areadmg";
	
	
	public static enum ENEMY_TYPE {
		STANDART(1),
		FAST(2),
		SLOW(3),
		HEAVY(4);
		
		/**
		 * The default of 1 is always overwritten by the constructor. EnemyTextures appends typeId
		 * to "eda" to find the enemy's atlas region.
		 */
		public int typeId = 1;
		
		ENEMY_TYPE(int type) {
			typeId = type;
		}
		
		/**
		 * This is a linear scan over the four constants. Any id outside 1 to 4 returns null, so
		 * callers must handle a missing type.
		 */
		public static ENEMY_TYPE getEnemyTypeByInt(int type) {
			
			for (ENEMY_TYPE et : ENEMY_TYPE.values()) {
				if (et.typeId == type) {
					return et;
				}
			}
			
			return null;
		}
		
	}
	
	
	public static enum GAME_MODE {
		NORMAL(0),
		SURVIVE(1);
				
		private int value;

		private GAME_MODE(int val) {
			value = val;
		}
		
		/**
		 * Unlike the other lookups, an unknown value falls back to NORMAL instead of null.
		 */
		public static GAME_MODE getGameModeByInt(int val) {
			for(GAME_MODE mode : GAME_MODE.values()) {
				if (mode.getIntValue() == val) {
					return mode;
				}
			}
			return NORMAL;
		}
		
		
		public int getIntValue() {
			return value;
		}

	}
	
	
	public static enum DIRECTION {
		UP(1),
		DOWN(2),
		LEFT(3),
		RIGHT(4);
				
		private int value;

		private DIRECTION(int val) {
			value = val;
		}
		
		/**
		 * Values outside 1 to 4 return null.
		 */
		public static DIRECTION getDirectionByInt(int val) {
			for(DIRECTION direction : DIRECTION.values()) {
				if (direction.getValue() == val) {
					return direction;
				}
			}
			return null;
		}

		public int getValue() {
			return value;
		}
	}
	
	/**
	 * The colour names are used as the middle part of bullet atlas region names, for example
	 * "bul-red1" for FAST.
	 */
	public static enum TOWER_TYPE {
		STANDART("green"),
		SLOW("blue"),
		FAST("red"),
		HEAVY("brown");
		
		private String name;
		
		
		TOWER_TYPE(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		public static TOWER_TYPE getFromString(String type) {
			
			// Matching ignores case. Any string that is not blue, red or brown, "green" included,
			// maps to STANDART. A null argument throws NullPointerException, because
			// equalsIgnoreCase is called on it.
			return type.equalsIgnoreCase("blue") ? SLOW :
				type.equalsIgnoreCase("red") ? FAST :
					type.equalsIgnoreCase("brown") ? HEAVY :
						STANDART;
		}
	}
	
	
	
	public static enum TOWER_POSITION {
		UP,
		DOWN;
	}
	
}
