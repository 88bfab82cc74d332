/*
 * Plain holder of three int coordinate arrays and a two-dimensional float array, kept by reference
 * as passed to the constructor.
 */
package unnamed;

final class FaceData {

    float[][] matrices;
    int[] centerY;
    int[] centerZ;
    int[] centerX;

    FaceData(int[] centerX, int[] centerY, int[] centerZ, float[][] matrices) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.matrices = matrices;
    }

}
