package unnamed;

// The base SlotRecycler extends; nothing in the program reads a member of it.
class ResourceBase {
}
