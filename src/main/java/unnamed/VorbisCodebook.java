package unnamed;

final class VorbisCodebook
  {
    /**
     * Codeword bit length per entry; 0 marks an unused entry that gets no leaf.
     */
    private int[] codeLengths;
    int dimensions;
    /**
     * Flat tree: a non-negative slot is an inner node whose 0-branch is the next slot and whose
     * value is the index of its 1-branch; a negative slot is a leaf holding ~entry.
     */
    private int[] huffmanTree;
    /**
     * One vector of length dimensions per entry, filled only when the lookup type is above 0.
     */
    private float[][] values;
    /**
     * Quantized values as read, indexed by an entry's base-quantvals digits for type 1 and by
     * entry * dimensions + dim otherwise.
     */
    private int[] multiplicands;
    private int entryCount;
    
    // Assigns canonical codewords from the code lengths and builds the decoding tree; leaves hold ~entry.
    private final void buildTree()
    {
        // Codewords are kept left-aligned in 32 bits, so the first bit read is bit 31.
        int[] codewords = new int[entryCount];
        // nextFree[n] is the next unused codeword of length n; lengths run from 1 to 32.
        int[] nextFree = new int[33];
        
        // Example: lengths 1, 2, 2 get the codewords 0, 10 and 11 as leading bits.
        for (int i = 0; i < entryCount; i++)
        {
            int len = codeLengths[i];
            if (len != 0)
            {
                // Lowest bit of a left-aligned code of len bits, e.g. 1 << 31 for len 1.
                int topBit = 1 << 32 - len;
                int code = nextFree[len];
                codewords[i] = code;
                
                int nextCode;
                // If that bit is clear, the next code of this length is this one with the bit set.
                // Shorter lengths whose next code equalled this one advance too, and one already
                // at its own lowest bit falls back to the next code one length shorter.
                if ((code & topBit) == 0)
                {
                    nextCode = code | topBit;
                    for (int k = len - 1; k >= 1; k--)
                    {
                        int entry = nextFree[k];
                        if (entry != code) {
                            break;
                        }
                        int bitAt = 1 << 32 - k;
                        if ((entry & bitAt) != 0)
                        {
                            nextFree[k] = nextFree[k - 1];
                            break;
                        }
                        nextFree[k] = entry | bitAt;
                    }
                }
                else
                {
                    // Both codes with this prefix are now used, so the next free code of this
                    // length starts where the next shorter one does.
                    nextCode = nextFree[len - 1];
                }
                
                nextFree[len] = nextCode;
                
                // Longer lengths waiting on this code would extend a used prefix, so they move to
                // nextCode.
                for (int k = len + 1; k <= 32; k++) {
                    if (nextFree[k] == code) {
                        nextFree[k] = nextCode;
                    }
                }
            }
        }
        
        // The tree starts with eight slots; nodeCount is one past the highest slot used so far,
        // and a new 1-branch takes that slot. For lengths 1, 2, 2 the slots end as 2, ~0, 4, ~1,
        // ~2.
        huffmanTree = new int[8];
        int nodeCount = 0;
        for (int entry = 0; entry < entryCount; entry++)
        {
            int len = codeLengths[entry];
            if (len != 0)
            {
                int code = codewords[entry];
                int node = 0;
                for (int bit = 0; bit < len; bit++)
                {
                    int mask = Integer.MIN_VALUE >>> bit;
                    if ((code & mask) != 0)
                    {
                        // A zero here means this node's 1-branch has not been given a slot yet.
                        if (huffmanTree[node] == 0) {
                            huffmanTree[node] = nodeCount;
                        }
                        node = huffmanTree[node];
                    }
                    else
                    {
                        node++;
                    }
                    
                    // Each step moves node at most one past the end, so a single doubling is
                    // enough.
                    if (node >= huffmanTree.length)
                    {
                        int[] grown = new int[huffmanTree.length * 2];
                        for (int k = 0; k < huffmanTree.length; k++) {
                            grown[k] = huffmanTree[k];
                        }
                        huffmanTree = grown;
                    }
                    
                    int nextMask = mask >>> 1;
                }
                // The complement keeps leaves negative, so entry 0 is stored as -1 and cannot be
                // mistaken for a child index.
                huffmanTree[node] = (entry ^ 0xFFFFFFFF);
                
                if (node >= nodeCount) {
                    nodeCount = node + 1;
                }
            }
        }
    }
    
    /**
     * Reads one bit per inner node, starting at the root: 1 jumps to the stored index and 0 steps
     * to the next slot, until a negative leaf is reached; the XOR with all ones undoes the
     * complement. With the tree for lengths 1, 2, 2, the bits 1 then 0 visit slots 0, 2 and 3 and
     * return entry 1.
     */
    final int decodeEntry()
    {
        int node;
        for (node = 0; huffmanTree[node] >= 0; node = VorbisDecoder.readBit() != 0 ? huffmanTree[node] : node + 1) {}
        return 0xFFFFFFFF ^ huffmanTree[node];
    }
    
    VorbisCodebook()
    {
        // The first 24 bits are read and dropped.
        VorbisDecoder.readBits(24);
        dimensions = VorbisDecoder.readBits(16);
        entryCount = VorbisDecoder.readBits(24);
        codeLengths = new int[entryCount];
        
        // Ordered lengths: the length rises by one per run, and each run's size is read from the
        // stream. Example: 5 entries, first length 2 and run sizes 2 and 3 give lengths 2, 2, 3,
        // 3, 3.
        if (VorbisDecoder.readBit() != 0)
        {
            int i = 0;
            int len = VorbisDecoder.readBits(5) + 1;
            while (i < entryCount)
            {
                // The bit width of the count is computed from how many entries remain.
                int count = VorbisDecoder.readBits(BitMath.bitLength(entryCount - i, (byte)103));
                for (int j = 0; j < count; j++) {
                    codeLengths[(i++)] = len;
                }
                len++;
            }
        }
        else
        {
            // Sparse flag: each entry then has a presence bit, and an absent entry gets length 0.
            int sparse = VorbisDecoder.readBit() != 0 ? 1 : 0;
            for (int idx = 0; idx < entryCount; idx++) {
                if ((sparse != 0) && (VorbisDecoder.readBit() == 0)) {
                    codeLengths[idx] = 0;
                } else {
                    codeLengths[idx] = (VorbisDecoder.readBits(5) + 1);
                }
            }
        }
        buildTree();
        
        // Type 0 reads no table and leaves values null, so nextVector needs a type above 0.
        int lookupType = VorbisDecoder.readBits(4);
        if (lookupType > 0)
        {
            float minimum = VorbisDecoder.unpackFloat(VorbisDecoder.readBits(32));
            float delta = VorbisDecoder.unpackFloat(VorbisDecoder.readBits(32));
            int valueBits = VorbisDecoder.readBits(4) + 1;
            int sequenceP = VorbisDecoder.readBit() != 0 ? 1 : 0;
            
            int quantvals;
            // Type 1 shares quantvals values across all dimensions, the largest q with
            // q^dimensions <= entryCount; any other type stores dimensions values per entry.
            if (lookupType == 1) {
                quantvals = integerRoot(entryCount, dimensions);
            } else {
                quantvals = entryCount * dimensions;
            }
            multiplicands = new int[quantvals];
            
            for (int j = 0; j < quantvals; j++) {
                multiplicands[j] = VorbisDecoder.readBits(valueBits);
            }
            values = new float[entryCount][dimensions];
            float last;
            int index;
            float value;
            int divisor;
            int dim;
            if (lookupType == 1)
            {
                for (int entry = 0; entry < entryCount; entry++)
                {
                    last = 0.0F;
                    divisor = 1;
                    for (dim = 0; dim < dimensions; dim++)
                    {
                        // Dimension dim uses digit dim of the entry written in base quantvals;
                        // e.g. with quantvals 3, entry 7 uses indexes 1 and then 2.
                        index = entry / divisor % quantvals;
                        value = multiplicands[index] * delta + minimum + last;
                        values[entry][dim] = value;
                        // With sequenceP set, each value is added to the one before it, so the
                        // stored values are deltas along the vector.
                        if (sequenceP != 0) {
                            last = value;
                        }
                        divisor *= quantvals;
                    }
                }
            }
            else
            {
                for (int entry = 0; entry < entryCount; entry++)
                {
                    last = 0.0F;
                    // Each entry owns a run of dimensions multiplicands starting at entry *
                    // dimensions.
                    index = entry * dimensions;
                    for (dim = 0; dim < dimensions; dim++)
                    {
                        value = multiplicands[index] * delta + minimum + last;
                        values[entry][dim] = value;
                        if (sequenceP != 0) {
                            last = value;
                        }
                        index++;
                    }
                }
            }
        }
    }
    
    /**
     * Returns the stored row itself, not a copy, so a caller that writes into it changes the
     * codebook.
     */
    final float[] nextVector()
    {
        return values[decodeEntry()];
    }
    
    // Largest guess whose root-th power does not exceed value.
    private static final int integerRoot(int value, int root)
    {
        int[] bits = Constants.values;
        // Starts one above the truncated floating-point root in case Math.pow falls just below an
        // exact root, then steps down. Example: value 9 and root 2 try 4 (16 > 9), then return 3.
        int guess = (int)Math.pow(value, 1.0D / root) + 1;
        for (;;)
        {
            // guess^root is formed by repeatedly squaring base while exp is shifted right.
            int base = guess;
            int exp = root;
            int result = 1;
            while (~exp < bits[72])
            {
                if (-1 != ~(1 & exp)) {
                    result *= base;
                }
                base *= base;
                exp >>= 1;
            }
            int candidate;
            if (bits[72] == ~exp) {
                candidate = result * base;
            } else {
                candidate = result;
            }
            if (candidate <= value) {
                return guess;
            }
            guess--;
        }
    }
  }
