package unnamed;

// The ground levels of the loaded area, one HeightLayer a plane.
final class Terrain {
	static HeightLayer[] layers;

	// The ground height under a point of the plane, blended between its tile's corners.
	static int heightAt(boolean flag, int z, int plane, int x) {
		// plane must index layers. sampleHeight takes z before x.
		return layers[plane].sampleHeight(z, x, 0);
	}
}
