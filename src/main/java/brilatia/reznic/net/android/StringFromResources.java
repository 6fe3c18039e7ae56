/*
 * English user-interface labels, tutorial texts and link constants for the game, read as static
 * fields. All of them except MORE_GAMES_URL are non-final, so other code may assign new text at
 * runtime.
 */
package brilatia.reznic.net.android;

public class StringFromResources {

    public static final String MORE_GAMES_URL = "market://search?q=pub:Sample+Studio";
    
    /**
     * File URL to the English help page in the app's bundled assets.
     */
    public static String HELP_LINK = "file:///android_asset/help/en/index.html";

    public static String HELP = "Help";
    public static String SCORE_MENU = "Score";
    public static String RANK = "Rank";
    
    public static String TUTORIAL_SKIP_BTN = "Skip";

    public static String LOADING = "Loading... ";

    public static String WAVE = "Wave: ";
    
    public static String UPDATE = "Update";

    public static String START_WAVE = "Start Wave";
    public static String PLAY_BTN = "Play";

    public static String SOUND_ON_BTN = "Sound On";

    public static String SOUND_OFF_BTN = "Sound Off";
    public static String TUTORIAL_BTN = "Tutorial";

    public static String MORE_GAMES_BTN = "More Game";
    /**
     * Array of banner addresses; it holds a single entry.
     */
    public static String[] BANNER_URLS = {"http://banner.example/banner/index.php?id=5"};

    public static String GAME_OVER_LOSE = "GAME OVER";

    public static String GAME_OVER_WIN = "CONGRATULATION";

    public static String SCORE = "SCORE: ";
    public static String TAP_TO_CONTINUE = "Tap to continue";
    
    /**
     * TUTORIAL1 to TUTORIAL6 are the short prompts shown during the in-game tutorial.
     */
    public static String TUTORIAL1 = "Here are your money.You use them to buy Zalvelio";
    
    public static String TUTORIAL2 = "Press and hold a Burpling";
    public static String TUTORIAL3 = "Drag and drop the Burpling to a position";
    
    public static String TUTORIAL4 = "Press the button";
    
    /**
     * TAP_TO_CONTINUE is appended once, when the class is initialized, so assigning a new
     * TAP_TO_CONTINUE later does not change this text or TUTORIAL01.
     */
    public static String TUTORIAL5 = "These fishes are your available lives.\n" + TAP_TO_CONTINUE;
    public static String TUTORIAL6 = "You can upgrade your Burpling if you have enough money. Press the Burpling and press the Upgrade button";
    
    
    /**
     * TUTORIAL01 to TUTORIAL04 hold the story introduction and the captions for the creatures.
     */
    public static String TUTORIAL01 = "On islands uninhabited by human, lives unknown race of Zalvelio which favorite occupation  rase is, to eat, always and everywhere. Greedier than Zalvelio are Burpling kids, whom eat everything what falls in the water, but food, by itself, doesn't fall. It's our duty to help Zalvelio to fill water with fresh insects, so burpling kids become faty and happy.\n" + TAP_TO_CONTINUE;
    public static String TUTORIAL02 = "Mature Burpling";
    public static String TUTORIAL03 = "Scraggy Burpling kids";
    public static String TUTORIAL04 = "What Burpling like to eat";

    public static String FACEBOOK_WALL_POST = "I play Greedy Zalvelio and scored: ";
    /**
     * The two literals are joined at compile time into one message.
     */
    public static String FREE_EXPIRED = "You have reached free version wave number. " +
    "To defend all the waves download the full version.";
    /**
     * Typed as CharSequence rather than String, unlike every other text here.
     */
    public static CharSequence ALERT_MESSAGE_UPDATE_AVAILABLE = "Update available.";
    
    public static String SURVIVAL_MODE = "Play Survival";
    public static String DAY = "Day";
   
}
