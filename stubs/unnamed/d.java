// Stand-in for the ad SDK (not the real one): how the ad manager hands control back to the MIDlet.
package unnamed;

public interface d {
	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
