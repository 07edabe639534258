package unnamed;

public class ScoreEntry {
	public long timestamp;
	public int score;
}
