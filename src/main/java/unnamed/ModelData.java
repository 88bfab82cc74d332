package unnamed;

// A model as it is loaded, before a toolkit builds it: vertices, faces, texture mappings, the vertex and face
// groups that animation moves and the material layers. For a texture mapping of a type above 0, its three
// corner slots (textureP, M, N) hold the mapping's direction, as ModelRenderer.buildBounds reads them.
final class ModelData {
	int version;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] vertexSkins;
	short[] vertexFlags;
	int faceCount;
	short[] faceA;
	short[] faceB;
	short[] faceC;
	byte[] faceTypes;
	byte[] facePriorities;
	byte[] faceAlphas;
	byte[] faceTextureIndices;
	short[] faceColors;
	short[] faceTextures;
	int[] faceSkins;
	byte priority;
	short[] faceMaterials;
	int textureCount;
	byte[] textureTypes;
	short[] textureP;
	short[] textureM;
	short[] textureN;
	int[] textureScaleX;
	int[] textureScaleY;
	int[] textureScaleZ;
	byte[] textureRotations;
	byte[] textureDirections;
	int[] textureSpeeds;
	int[] textureOffsetsU;
	int[] textureOffsetsV;
	Object[][] vertexGroups;
	Object[][] faceGroups;
	Object[][] layers;
}
