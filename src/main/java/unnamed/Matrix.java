package unnamed;

// The shadow that a model casts on a height layer (ModelRenderer.resolve makes it, HeightLayer.createShadow,
// placeShadow, removeShadow and canPlaceShadow take it); each toolkit keeps its own form of it.
abstract class Matrix {
}
