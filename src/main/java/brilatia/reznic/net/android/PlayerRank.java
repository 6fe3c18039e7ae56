/*
 * Holds one player's leaderboard rank and score for a single score mode, and converts it to and
 * from a JSON object with "rank", "mode" and "score" fields. Equality and hashing use only the
 * mode, so a set holds at most one entry per mode.
 */
package brilatia.reznic.net.android;

import org.json.JSONException;
import org.json.JSONObject;

import utils.reznic.net.libgdx.interfaces.IScoreLoop;

public class PlayerRank  {
    
    /**
     * Text that getStringRank returns in place of a rank of -1.
     */
    private static String NOT_AVAIlABLE = "na";
    
    public int rank;
    public IScoreLoop.SCORE_MODE mode;
    public int score;
    public IScoreLoop.SCORE_STATUS status;
    
    public PlayerRank(int mode) {
        this(IScoreLoop.SCORE_MODE.getGameModeByInt(mode));
    }
    
    public PlayerRank(IScoreLoop.SCORE_MODE mode){
        this.mode = mode;
        // -1 marks that no rank is known yet; getStringRank shows it as NOT_AVAIlABLE.
        this.rank = -1;
        this.score = 0;
        this.status = IScoreLoop.SCORE_STATUS.NOT_CHECKED;
    }
    
    public PlayerRank(JSONObject jObj) throws JSONException{
        readFromJSON(jObj);
        // Status is set after readFromJSON, so every rank loaded from JSON gets this status
        // whatever else the JSON held.
        this.status = IScoreLoop.SCORE_STATUS.NOT_AVAIlABLE;
        
    }

    public String getStringRank() {
        return rank != -1 ? String.valueOf(rank) : NOT_AVAIlABLE;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof PlayerRank)) {
                return false;
            }
            PlayerRank other = (PlayerRank) obj;
            if (other.mode == mode) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return mode != null ? mode.hashCode() : 0;
    }

    public void readFromJSON(JSONObject obj) throws JSONException {
        this.rank = obj.getInt("rank");
        this.mode = IScoreLoop.SCORE_MODE.getGameModeByInt(obj.getInt("mode"));
        this.score = obj.getInt("score");
    }
    
    public JSONObject writeToJSON() throws JSONException {
        JSONObject res = new JSONObject();
        res.put("rank", this.rank);
        res.put("mode", this.mode.getIntValue());
        res.put("score", this.score);
        return res;
    }
}
