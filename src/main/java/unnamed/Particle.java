/*
 * A pooled particle kept as a 12-bit fixed-point position, a short velocity with a separate speed
 * scale, and a colour split across two ints. The constructor or initialize places it in its
 * batch's 0x2000-slot ring and on the data[4] list; release clears that slot and stores it in the
 * static pool. advance ages it, changes colour and alpha, applies batch forces, grouped forces and
 * template forces, and moves it. checkCollisions tests it against the world bounds, height layers
 * and cell colliders, and appends it to the batch's handles[0] list when every test passes. Any
 * failing test or expired lifetime ends in release.
 */
package unnamed;

final class Particle extends VoiceSlot
{

    /**
     * Tests run in order: world bounds, the optional floor and ceiling limits, the layer span, and
     * the optional cell colliders. The first failing test releases the particle and returns, so
     * only a particle that passes every test reaches the append at the end.
     */
    final void checkCollisions(Object world[], Sink sink, long cycle)
    {
        // Because + binds tighter than >>, the shift is 12 plus the value in world[0] entry 2;
        // with that value at 7, a positionX of 0x80000 gives tile 0x80000 >> 19 = 1.
        int tileX = positionX >> 12 + ((int[])world[0])[2] * -11460793;
        int tileZ = positionZ >> 12 + ((int[])world[0])[2] * -11460793;
        // Height uses only the 12-bit fixed-point shift, without the extra tile shift.
        int height = positionY >> 12;
        // Releases a particle whose height is above 0 or below -262144, or whose tile lies outside
        // the grid sizes in world[0] entries 11 and 10.
        if (height > 0 || height < -262144 || tileX < 0 || tileX >= ((int[])world[0])[11] * -1309011625 || tileZ < 0 || tileZ >= ((int[])world[0])[10] * 888854859)
        {
            release();
            return;
        }
        EventBatch batch = (EventBatch)data[7];
        Object settings[] = (Object[])data[6];
        HeightLayer layers[] = (HeightLayer[])world[6];
        // The batch's plane is the default; if a cell exists on that plane at this tile, the first
        // byte of its cell[2] array replaces it.
        int plane = batch.plane;
        Object startCell[] = ((Object[][][][])world[26])[batch.plane][tileX][tileZ];
        if (startCell != null)
            plane = ((byte[])startCell[2])[0];
        int floorHeight = layers[plane].getHeight(-8255, tileX, tileZ);
        // On the last plane there is no layer above, so the ceiling is the floor height minus 8
        // shifted by the tile shift.
        int ceilingHeight;
        if (plane < ((int[])world[0])[6] * -1532529015 - 1)
            ceilingHeight = layers[plane + 1].getHeight(-8255, tileX, tileZ);
        else
            ceilingHeight = floorHeight - (8 << ((int[])world[0])[2] * -11460793);
        // Flag 3 of settings[4] turns on vertical limits. settings[0] entry 4 picks a floor layer,
        // where -1 means the local floor; entry 18 picks a ceiling, where -1 means the local
        // ceiling and any other value means the layer above it. A height greater than the floor,
        // or less than the ceiling, releases the particle.
        if (((boolean[])settings[4])[3])
        {
            if (((int[])settings[0])[4] * -147388451 == -1 && height > floorHeight)
            {
                release();
                return;
            }
            if (((int[])settings[0])[4] * -147388451 >= 0 && height > layers[((int[])settings[0])[4] * -147388451].getHeight(-8255, tileX, tileZ))
            {
                release();
                return;
            }
            if (((int[])settings[0])[18] * 799373397 == -1 && height < ceilingHeight)
            {
                release();
                return;
            }
            if (((int[])settings[0])[18] * 799373397 >= 0 && height < layers[((int[])settings[0])[18] * 799373397 + 1].getHeight(-8255, tileX, tileZ))
            {
                release();
                return;
            }
        }
        // Scans down from the top layer index while the height is greater than that layer's
        // height. layer ends at the first layer whose height is at least the particle's, or at 0;
        // with 4 layers the scan starts at 3.
        int layer = ((int[])world[0])[6] * -1532529015 - 1;
        for (; layer > 0 && height > layers[layer].getHeight(-8255, tileX, tileZ); layer--);
        // With flag 6 set, a particle whose height is still greater than layer 0's height is
        // released.
        if (((boolean[])settings[4])[6] && layer == 0 && height > layers[0].getHeight(-8255, tileX, tileZ))
        {
            release();
            return;
        }
        // A particle that stayed at the top layer is released when that layer's height exceeds its
        // own by more than 8 shifted by the tile shift.
        if (layer == ((int[])world[0])[6] * -1532529015 - 1 && layers[layer].getHeight(-8255, tileX, tileZ) - height > 8 << ((int[])world[0])[2] * -11460793)
        {
            release();
            return;
        }
        Object cell[] = ((Object[][][][])world[26])[layer][tileX][tileZ];
        if (cell == null)
        {
            // Level 0 gets a new cell only when it is the target layer or is missing itself, and
            // only then is cell set to it.
            if (layer == 0 || ((Object[][][][])world[26])[0][tileX][tileZ] == null)
                cell = ((Object[][][][])world[26])[0][tileX][tileZ] = ArrayFactory6.create((byte)8, 0, new Object[10]);
            // A non-null cell[1] in the level-0 cell marks the column as bridged; at layer 3 a
            // bridged column releases the particle.
            boolean bridged = ((Object[][][][])world[26])[0][tileX][tileZ][1] != null;
            if (layer == 3 && bridged)
            {
                release();
                return;
            }
            // Creates each missing cell from level 1 up to layer, so cell ends on the last one
            // created. In a bridged column the first byte of each new cell's cell[2] is
            // incremented.
            for (int level = 1; level <= layer; level++)
                if (((Object[][][][])world[26])[level][tileX][tileZ] == null)
                {
                    cell = ((Object[][][][])world[26])[level][tileX][tileZ] = ArrayFactory6.create((byte)8, level, new Object[10]);
                    if (bridged)
                        ((byte[])cell[2])[0]++;
                }

        }
        // Flag 5 turns on collider tests. The objects in cell slots 0, 5 and 8, and then each
        // entry chained from slot 9, become regions. The particle is released if any region
        // contains its 12-bit-shifted x and z together with its height.
        if (((boolean[])settings[4])[5])
        {
            int posX = positionX >> 12;
            int posZ = positionZ >> 12;
            if (cell[0] != null)
            {
                Region3D region = ObjectLoader.createEntry(108, sink, (Object[])cell[0]);
                if (region != null && region.contains(posX, height, posZ))
                {
                    release();
                    return;
                }
            }
            if (cell[5] != null)
            {
                Region3D region = ObjectLoader.createEntry(88, sink, (Object[])cell[5]);
                if (region != null && region.contains(posX, height, posZ))
                {
                    release();
                    return;
                }
            }
            if (cell[8] != null)
            {
                Region3D region = ObjectLoader.createEntry(102, sink, (Object[])cell[8]);
                if (region != null && region.contains(posX, height, posZ))
                {
                    release();
                    return;
                }
            }
            for (ColliderEntry entry = (ColliderEntry)cell[9]; entry != null; entry = entry.next)
            {
                Region3D region = ObjectLoader.createEntry(121, sink, entry.items);
                if (region != null && region.contains(posX, height, posZ))
                {
                    release();
                    return;
                }
            }

        }
        ((LinkNodeList)batch.handles[0]).addLast(this);
    }

    /**
     * Needs data[7] to hold the EventBatch and data[4] the NodeList, so both the constructor and
     * initialize call it last, after data is assigned.
     */
    private final void register()
    {
        // The batch holds a ring of 0x2000 entries; nextSlot wraps from 0x1fff to 0, and any particle
        // still in the slot is released first.
        int slotIndex = ((EventBatch)data[7]).nextSlot;
        if (((EventBatch)data[7]).particles[slotIndex] != null)
            ((EventBatch)data[7]).particles[slotIndex].release();
        ((EventBatch)data[7]).particles[slotIndex] = this;
        // Stored before nextSlot advances, so batchSlot equals slotIndex and release can clear this slot.
        batchSlot = (short)((EventBatch)data[7]).nextSlot;
        ((EventBatch)data[7]).nextSlot = slotIndex + 1 & 0x1fff;
        ((NodeList)data[4]).addLast(this);
    }

    // Removes the particle from its batch and hands it back to the recycle pool.
    final void release()
    {
        ((EventBatch)data[7]).particles[batchSlot] = null;
        // The index read here is advanced by one and masked with 0x3ff before it is stored back.
        ParticleStore.pool[ParticleIds.poolIndex * 1348522985] = this;
        ParticleIds.poolIndex = (ParticleIds.poolIndex * 1348522985 + 1 & 0x3ff) * -1055706023;
        unlink();
        unlink3();
    }

    /**
     * Moves the particle forward by elapsed. It ages the particle, changes colour, alpha,
     * speedScale and pending within their age windows, and sums forces into a double velocity.
     * That velocity is written back only if a force changed it, and then the position moves by
     * velocity times speedScale.
     */
    final void advance(long cycle, int elapsed)
    {
        lifetime -= elapsed;
        // A lifetime at or below zero releases the particle before any other update.
        if (lifetime <= 0)
        {
            release();
            return;
        }
        // Integer positions are taken before any force moves the particle, so every force in this
        // step sees the same point.
        int posX = positionX >> 12;
        int posY = positionY >> 12;
        int posZ = positionZ >> 12;
        EventBatch batch = (EventBatch)data[7];
        Object settings[] = (Object[])data[6];
        // A non-zero settings[0] entry 41 turns on colour changes. Each change runs only while the
        // age, initialLifetime - lifetime, is within its window: entry 26 for RGB, entry 10 for
        // alpha.
        if (((int[])settings[0])[41] * -709300153 != 0)
        {
            if (initialLifetime - lifetime <= ((int[])settings[0])[26] * -839204339)
            {
                // Each channel is 16 bits, with the high byte in color and the low byte in
                // colorLow; bytes 0x12 and 0x34 give 0x1234.
                int red = (color >> 8 & 0xff00) + (colorLow >> 16 & 0xff);
                // Rates are added per unit of elapsed. A red of 0x1234 with a rate of 0x40 over 2
                // units becomes 0x12B4, which is stored back as 0x12 in color and 0xB4 in
                // colorLow.
                red += ((int[])settings[0])[37] * 2144625903 * elapsed;
                int green = (color & 0xff00) + (colorLow >> 8 & 0xff);
                green += ((int[])settings[0])[17] * -315288729 * elapsed;
                int blue = (color << 8 & 0xff00) + (colorLow & 0xff);
                blue += ((int[])settings[0])[22] * 1415882223 * elapsed;
                // Clamping keeps each channel within 16 bits, so splitting it back into two bytes
                // cannot spill into a neighbouring channel.
                if (red < 0)
                    red = 0;
                else
                if (red > 0xffff)
                    red = 0xffff;
                if (green < 0)
                    green = 0;
                else
                if (green > 0xffff)
                    green = 0xffff;
                if (blue < 0)
                    blue = 0;
                else
                if (blue > 0xffff)
                    blue = 0xffff;
                // The top byte of both ints holds alpha, so it is kept while the RGB bytes are
                // replaced.
                color &= 0xff000000;
                color |= ((red & 0xff00) << 8) + (green & 0xff00) + ((blue & 0xff00) >> 8);
                colorLow &= 0xff000000;
                colorLow |= ((red & 0xff) << 16) + ((green & 0xff) << 8) + (blue & 0xff);
            }
            if (initialLifetime - lifetime <= ((int[])settings[0])[10] * -91548669)
            {
                // Alpha's high byte is the top byte of color and its low byte is the top byte of
                // colorLow.
                int alpha = (color >> 16 & 0xff00) + (colorLow >> 24 & 0xff);
                alpha += ((int[])settings[0])[16] * -1244415847 * elapsed;
                if (alpha < 0)
                    alpha = 0;
                else
                if (alpha > 0xffff)
                    alpha = 0xffff;
                color &= 0xffffff;
                color |= (alpha & 0xff00) << 16;
                colorLow &= 0xffffff;
                colorLow |= (alpha & 0xff) << 24;
            }
        }
        // When entry 14 is not -1, speedScale grows by entry 40's rate while the age is at most
        // entry 1. pending follows the same pattern with entries 2, 29 and 33.
        if (((int[])settings[0])[14] * -1252423825 != -1 && initialLifetime - lifetime <= ((int[])settings[0])[1] * 1585510057)
            speedScale += ((int[])settings[0])[40] * 1269786343 * elapsed;
        if (((int[])settings[0])[2] * 1427254771 != -1 && initialLifetime - lifetime <= ((int[])settings[0])[29] * -1879178407)
            pending += ((int[])settings[0])[33] * 712047117 * elapsed;
        // Velocity is summed in doubles so that each force's share is not cut to a short on its
        // own.
        double velX = velocityX;
        double velY = velocityY;
        double velZ = velocityZ;
        boolean velocityChanged = false;
        // Mode 1 lowers speedScale in proportion to a quarter of the distance from the point in
        // data[5][0]. With a decay of 256, the scale loses 256/2^18 of itself, one 1024th.
        if (((int[])settings[0])[35] * 1036908103 == 1)
        {
            int dx = posX - ((int[])((Object[])data[5])[0])[3] * 1124797511;
            int dy = posY - ((int[])((Object[])data[5])[0])[0] * 1606505263;
            int dz = posZ - ((int[])((Object[])data[5])[0])[1] * -1414125073;
            int distance = (int)Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
            long decay = ((int[])settings[0])[34] * 2132272951 * distance * elapsed;
            speedScale -= speedScale * decay >> 18;
        } else
        if (((int[])settings[0])[35] * 1036908103 == 2)
        {
            int dx = posX - ((int[])((Object[])data[5])[0])[3] * 1124797511;
            int dy = posY - ((int[])((Object[])data[5])[0])[0] * 1606505263;
            int dz = posZ - ((int[])((Object[])data[5])[0])[1] * -1414125073;
            long decay = ((int[])settings[0])[34] * 2132272951 * (dx * dx + dy * dy + dz * dz) * elapsed;
            speedScale -= speedScale * decay >> 28;
        }
        // Forces currently active in the batch.
        if (settings[6] != null)
        {
            // Walks the circular list backwards from the entry before the sentinel until it reaches
            // the sentinel again.
            for (BaseSequence basesequence = batch.forces.sentinel.prev; basesequence != batch.forces.sentinel; basesequence = basesequence.prev)
            {
                // force[0] holds the force point, and force[3] holds the x (index 1) and z (index
                // 0) direction values. forceConfig[0] entry 11 gives y, entry 7 the strength, and
                // forceConfig[2] the range.
                ArrayHolder arrayholder = (ArrayHolder)basesequence;
                Object force[] = arrayholder != null ? arrayholder.items : null;
                Object forceConfig[] = (Object[])force[1];
                // Forces whose config entry 2 equals 1 are skipped. Any other force applies only
                // if its id, config entry 0, appears in settings[6].
                if (((int[])forceConfig[0])[2] * -530302103 != 1)
                {
                    boolean matches = false;
                    for (int idx = 0; idx < ((int[])settings[6]).length; idx++)
                        if (((int[])settings[6])[idx] == ((int[])forceConfig[0])[0] * -1741051799)
                        {
                            matches = true;
                            break;
                        }

                    if (matches)
                    {
                        double dx = posX - ((int[])force[0])[1] * -1729082757;
                        double dy = posY - ((int[])force[0])[0] * -1070903333;
                        double dz = posZ - ((int[])force[0])[2] * 443676425;
                        double distSq = dx * dx + dy * dy + dz * dz;
                        // The range is compared with the squared distance, without taking a square
                        // root first.
                        if (distSq <= ((long[])forceConfig[2])[0] * -3768360898492821473L)
                        {
                            double dist = Math.sqrt(distSq);
                            // A zero distance is set to 1 so the later divisions by dist stay
                            // finite.
                            if (dist == 0.0D)
                                dist = 1.0D;
                            double dot = dx * ((float[])force[3])[1] + dy * (((int[])forceConfig[0])[11] * 1427948295) + dz * ((float[])force[3])[0];
                            // The direction's dot product with the offset, times 65535 and divided
                            // by strength times distance, must reach entry 5, or the force is
                            // skipped.
                            if (!((65535D * dot) / (((int[])forceConfig[0])[7] * -440491301 * dist) < ((int[])forceConfig[0])[5] * -1700019603))
                            {
                                // Falloff mode 1 grows with dist/16 and mode 2 with its square: at
                                // dist 32 with a factor of 3, mode 1 gives 6 and mode 2 gives 12.
                                // Any other mode leaves falloff at 0.
                                double falloff = 0.0D;
                                if (((int[])forceConfig[0])[9] * -524757339 == 1)
                                    falloff = dist / 16D * (((int[])forceConfig[0])[1] * -1411381709);
                                else
                                if (((int[])forceConfig[0])[9] * -524757339 == 2)
                                    falloff = dist / 16D * (dist / 16D) * (((int[])forceConfig[0])[1] * -1411381709);
                                // Type 0 pushes along the force direction minus falloff; any other
                                // type pushes along the unit offset from the force point, scaled
                                // by entry 7. In both cases entry 6 equal to 0 changes velocity,
                                // and any other value moves the position directly.
                                if (((int[])forceConfig[0])[3] * -638538613 == 0)
                                {
                                    if (((int[])forceConfig[0])[6] * 1209702235 == 0)
                                    {
                                        velX += (((float[])force[3])[1] - falloff) * elapsed;
                                        velY += (((int[])forceConfig[0])[11] * 1427948295 - falloff) * elapsed;
                                        velZ += (((float[])force[3])[0] - falloff) * elapsed;
                                        velocityChanged = true;
                                    } else
                                    {
                                        // Compound assignment truncates the double sum back to the
                                        // int fixed-point position.
                                        positionX += (((float[])force[3])[1] - falloff) * elapsed;
                                        positionY += (((int[])forceConfig[0])[11] * 1427948295 - falloff) * elapsed;
                                        positionZ += (((float[])force[3])[0] - falloff) * elapsed;
                                    }
                                } else
                                {
                                    double pushX = (dx / dist) * (((int[])forceConfig[0])[7] * -440491301);
                                    double pushY = (dy / dist) * (((int[])forceConfig[0])[7] * -440491301);
                                    double pushZ = (dz / dist) * (((int[])forceConfig[0])[7] * -440491301);
                                    if (((int[])forceConfig[0])[6] * 1209702235 == 0)
                                    {
                                        velX += pushX * elapsed;
                                        velY += pushY * elapsed;
                                        velZ += pushZ * elapsed;
                                        velocityChanged = true;
                                    } else
                                    {
                                        positionX += pushX * elapsed;
                                        positionY += pushY * elapsed;
                                        positionZ += pushZ * elapsed;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        // Forces looked up by group id.
        if (settings[1] != null)
        {
            // Each group id in settings[1] is looked up in the global table, and nextMatch walks
            // the rest of that id's entries.
            for (int group = 0; group < ((int[])settings[1]).length; group++)
            {
                ArrayHolder arrayholder1 = (ArrayHolder)GlobalForces.lookup.lookup(((int[])settings[1])[group]);
                Object force[] = arrayholder1 != null ? arrayholder1.items : null;
                while (force != null) 
                {
                    Object forceConfig[] = (Object[])force[1];
                    double dx = posX - ((int[])force[0])[1] * -1729082757;
                    double dy = posY - ((int[])force[0])[0] * -1070903333;
                    double dz = posZ - ((int[])force[0])[2] * 443676425;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq <= ((long[])forceConfig[2])[0] * -3768360898492821473L)
                    {
                        double dist = Math.sqrt(distSq);
                        if (dist == 0.0D)
                            dist = 1.0D;
                        double dot = dx * ((float[])force[3])[1] + dy * (((int[])forceConfig[0])[11] * 1427948295) + dz * ((float[])force[3])[0];
                        if (!((65535D * dot) / (((int[])forceConfig[0])[7] * -440491301 * dist) < ((int[])forceConfig[0])[5] * -1700019603))
                        {
                            double falloff = 0.0D;
                            if (((int[])forceConfig[0])[9] * -524757339 == 1)
                                falloff = dist / 16D * (((int[])forceConfig[0])[1] * -1411381709);
                            else
                            if (((int[])forceConfig[0])[9] * -524757339 == 2)
                                falloff = dist / 16D * (dist / 16D) * (((int[])forceConfig[0])[1] * -1411381709);
                            if (((int[])forceConfig[0])[3] * -638538613 == 0)
                            {
                                if (((int[])forceConfig[0])[6] * 1209702235 == 0)
                                {
                                    velX += (((float[])force[3])[1] - falloff) * elapsed;
                                    velY += (((int[])forceConfig[0])[11] * 1427948295 - falloff) * elapsed;
                                    velZ += (((float[])force[3])[0] - falloff) * elapsed;
                                    velocityChanged = true;
                                } else
                                {
                                    positionX += (((float[])force[3])[1] - falloff) * elapsed;
                                    positionY += (((int[])forceConfig[0])[11] * 1427948295 - falloff) * elapsed;
                                    positionZ += (((float[])force[3])[0] - falloff) * elapsed;
                                }
                            } else
                            {
                                double pushX = (dx / dist) * (((int[])forceConfig[0])[7] * -440491301);
                                double pushY = (dy / dist) * (((int[])forceConfig[0])[7] * -440491301);
                                double pushZ = (dz / dist) * (((int[])forceConfig[0])[7] * -440491301);
                                if (((int[])forceConfig[0])[6] * 1209702235 == 0)
                                {
                                    velX += pushX * elapsed;
                                    velY += pushY * elapsed;
                                    velZ += pushZ * elapsed;
                                    velocityChanged = true;
                                } else
                                {
                                    positionX += pushX * elapsed;
                                    positionY += pushY * elapsed;
                                    positionZ += pushZ * elapsed;
                                }
                                // This path and the fall-through below each call nextMatch once
                                // per entry, so every match for the group is visited.
                                ArrayHolder arrayholder2 = (ArrayHolder)GlobalForces.lookup.nextMatch();
                                force = arrayholder2 != null ? arrayholder2.items : null;
                                continue;
                            }
                        }
                    }
                    ArrayHolder arrayholder2 = (ArrayHolder)GlobalForces.lookup.nextMatch();
                    force = arrayholder2 != null ? arrayholder2.items : null;
                }
            }

        }
        // Constant forces from templates, resolved once and cached in settings[5].
        if (settings[2] != null)
        {
            // Template ids are turned into template indices once, checked first by IndexChecker,
            // and cached in settings[5] for later steps.
            if (settings[5] == null)
            {
                settings[5] = new int[((int[])settings[2]).length];
                for (int idx = 0; idx < ((int[])settings[2]).length; idx++)
                {
                    IndexChecker.check((byte)-123, ((int[])settings[2])[idx]);
                    ((int[])settings[5])[idx] = ((IntHolder)DefinitionRegistry.definitions.find(((int[])settings[2])[idx])).value;
                }

            }
            for (int idx = 0; idx < ((int[])settings[5]).length; idx++)
            {
                Object template[] = ParticleTemplates.entries[((int[])settings[5])[idx]];
                // Template entry 6 picks velocity when it is 0 and position otherwise; entries 4,
                // 11 and 8 give the x, y and z amounts per unit of elapsed.
                if (((int[])template[0])[6] * 1209702235 == 0)
                {
                    velX += ((int[])template[0])[4] * -1853252133 * elapsed;
                    velY += ((int[])template[0])[11] * 1427948295 * elapsed;
                    velZ += ((int[])template[0])[8] * -765575163 * elapsed;
                    velocityChanged = true;
                } else
                {
                    positionX += ((int[])template[0])[4] * -1853252133 * elapsed;
                    positionY += ((int[])template[0])[11] * 1427948295 * elapsed;
                    positionZ += ((int[])template[0])[8] * -765575163 * elapsed;
                }
            }

        }
        if (velocityChanged)
        {
            // Halve the velocity until it fits in a short, doubling the speed scale to compensate.
            for (; velX > 32767D || velY > 32767D || velZ > 32767D || velX < -32767D || velY < -32767D || velZ < -32767D; speedScale <<= 1)
            {
                // A velocity of 70000 becomes 17500 after two halvings, while speedScale is
                // multiplied by 4.
                velX /= 2D;
                velY /= 2D;
                velZ /= 2D;
            }

            // Only a force changes these fields, so a particle with no force keeps its exact short
            // velocity.
            velocityX = (short)(int)velX;
            velocityY = (short)(int)velY;
            velocityZ = (short)(int)velZ;
        }
        // Moves by velocity times speedScale*4, shifted down 23 bits, per unit of elapsed. A
        // velocity of 1024 with a speedScale of 0x20000 gives 64, which is 1/64 of a unit in
        // 12-bit fixed point.
        positionX += (((long)velocityX * (speedScale << 2)) >> 23) * elapsed;
        positionY += (((long)velocityY * (speedScale << 2)) >> 23) * elapsed;
        positionZ += (((long)velocityZ * (speedScale << 2)) >> 23) * elapsed;
    }

    /**
     * Repeats the constructor's assignments, including registration, on an existing instance, and
     * clears colorLow, which a new particle starts with at 0.
     */
    final void initialize(Object data[], int x, int y, int z, int velX, int velY, int velZ, int speed, int life, int color, 
            int pending, int slot, boolean unusedFlag, boolean enabled)
    {
        this.data = data;
        positionX = x << 12;
        positionY = y << 12;
        positionZ = z << 12;
        this.color = color;
        colorLow = 0;
        lifetime = (short)life;
        initialLifetime = lifetime;
        this.pending = pending;
        this.slot = slot;
        this.enabled = enabled;
        velocityX = (short)velX;
        velocityY = (short)velY;
        velocityZ = (short)velZ;
        speedScale = speed;
        priority = ((byte[])((Object[])this.data[1])[2])[0];
        register();
    }

    /**
     * Positions are stored shifted left by 12 bits. life is narrowed to a short for both lifetime
     * and its starting copy, and priority comes from the first byte of data[1]'s third element.
     */
    Particle(Object data[], int x, int y, int z, int velX, int velY, int velZ, int speed, int life, int color, 
            int pending, int slot, boolean unusedFlag, boolean enabled)
    {
        this.data = data;
        positionX = x << 12;
        positionY = y << 12;
        positionZ = z << 12;
        this.color = color;
        lifetime = (short)life;
        initialLifetime = lifetime;
        this.pending = pending;
        this.slot = slot;
        this.enabled = enabled;
        velocityX = (short)velX;
        velocityY = (short)velY;
        velocityZ = (short)velZ;
        speedScale = speed;
        priority = ((byte[])((Object[])this.data[1])[2])[0];
        register();
    }

    /**
     * The multiplier used when moving: drag lowers it, entry 40 raises it, and velocity halving
     * doubles it.
     */
    private int speedScale;
    Object data[];
    /**
     * Holds the low bytes of alpha, red, green and blue, while color holds their high bytes.
     */
    private int colorLow;
    /**
     * Remaining life; advance subtracts elapsed from it.
     */
    private short lifetime;
    /**
     * Life at the start, used with lifetime to get the age.
     */
    private short initialLifetime;
    /**
     * Kept within short range by the halving loop in advance.
     */
    private short velocityX;
    private short velocityY;
    private short velocityZ;
    /**
     * This particle's index in the batch ring, which release clears.
     */
    private short batchSlot;
}
