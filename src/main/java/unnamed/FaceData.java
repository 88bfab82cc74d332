package unnamed;

final class FaceData {

    float[][] weights;
    int[] indicesA;
    int[] indicesB;
    int[] indices;

    FaceData(int[] indices, int[] indicesA, int[] indicesB, float[][] weights) {
        this.indices = indices;
        this.indicesA = indicesA;
        this.indicesB = indicesB;
        this.weights = weights;
    }

}
