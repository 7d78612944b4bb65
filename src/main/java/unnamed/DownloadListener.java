/*
 * Callback interface driven by Downloader.download: progress after each chunk read, then one
 * closing call.
 */
package unnamed;

/**
 * Told of a download's progress. Every download ends with exactly one of onComplete or onCancel.
 */
public interface DownloadListener
{
	void onProgress(int progress, int size);

	void onComplete();

	void onCancel();

	void onRedraw();
}
