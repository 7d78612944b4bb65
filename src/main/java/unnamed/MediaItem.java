/*
 * Reads a media entry from a JSON object and keeps its name, url and bitrate, which the getters
 * return unchanged.
 */
package unnamed;

public final class MediaItem {
    private String name = "";

    private String url = "";
    private int bitrate = 0;

    public MediaItem(JsonObject item) {
        name = item.getString("name");
        long size = item.getLong("size");
        String ext = item.getString("ext");
        url = item.getString("url");
        bitrate = item.getInt("bitrate");
    }  


	public final String getName() {
		return name;
	}

	public final String getUrl() {
		return url;
	}

	public final int getBitrate() {
		return bitrate;
	}
	
}
