// Stand-in for the ad SDK (not the real one): the listener that a banner tells of its ad.
package unnamed;

public interface e {
	void vservAdReceived(Object ad);
}
