package unnamed;

final class ArrayTable {

    static int callCount;

    private static final String message = decode(unmask(""));

    static int[] intBuffer = new int[506];

    static Object[] objectBuffer;
    private static Object[] tableCache = ArrayFactory.create(531, new Object[2], (byte) 97);
    private static Object[] pendingTable = ArrayPool.create(435, new Object[2], 14524, true);

    // Builds the full entry table; any key other than 17 returns the cached table instead.
    static final Object[][] getTable(byte key) {
        try {
            if (key != 17) {
                return (Object[][]) tableCache[0];
            }
            callCount++;
            return new Object[][]{AccessCheck.O, SessionHolder.i, aca.n, rj.d, Counters.f, GlFramebufferOps.b, mh.e, aa.i, ObjectLoader.f, tm.m, oia.d, jha.a, daa.b, dma.g, hja.f, pu.j, ChunkBuilder.i, StateInit.e, rf.f, Direct3DRenderer.E, iha.c, qq.a, ScriptFrame.i, jua.P, jg.f, kca.b, Handle.l, gs.e, BoundsSampler.l, UniformCache.c, StateHelper.g, ok.d, SlotIndices.c, bi.h, rt.f, pj.f, ur.i, eqa.g, tba.b, pba.e, kqa.f, BlockBuffer.g, ew.a, TileLighter.i, rua.d, nf.l, rda.h, lk.g, nc.l, ia.e, wda.f, rc.b, bfa.i, kta.p, StreamWriter.l, Bzip2Tables.g, ts.e, ArrayFactory4.d, ShaderBinder.g, eba.l, NativeConfig.m, vp.T, dsa.b, ow.f, AlphaState.j, fj.l, StateHolder.a, wla.b, TileLighter.o, es.h, ColorTable.a, me.k, client.Cb, TexEnvMode.h, dc.a, LayerRenderer.h, ArrayNormalizer.b, ParticleStore.k, dna.a, kfa.k, wj.l, woa.h, mda.a, tpa.f, Resolver.b, lm.b, lf.a, gr.c, gf.a, wv.k, dsa.g, ag.e, jq.a, fla.f, fu.c, un.j, fk.a, qga.l, ParticleTemplates.a, sma.j, isa.a, dv.e, oha.g, qk.c, ResourceBase.k, cla.e, SceneState.g, nfa.k, ioa.l, vsa.e, dsa.d, kba.f, fd.c, fi.j, ei.j, rla.a, ew.b, Resolver.g, bp.b, wfa.f, cq.f, aa.j, FrameProcessor.a, e.d, hk.g, ArrayPool.g, bfa.b, SpriteRenderer2.b, LookupSource.g, daa.f, ObjectFactory.k, gta.e, pta.a, wga.b, aa.k, e.c, jpa.c, ed.v, wca.e, hja.e, afa.k, lr.e, dka.g, lr.d, ma.o, ArrayPool.c, aca.l, Validator.e, ff.b, cha.a, cw.f, fb.a, LookupIndex.i, ResourceLoader2.c, rba.h, afa.i, kl.c, tsa.i, poa.b, fra.d, vsa.l, hga.c, nm.a, nqa.k, bva.j, cna.c, hda.K, fta.b, rt.b, lta.c, kja.l, ic.a, bf.k, ErrorReporter2.h, SlotIndices.b, dk.g, kv.g, bi.i, qf.g, a.a, VarIntReader.f, bk.g, Registers.a, df.c, mo.c, wc.a, kb.a, ViewState.a, un.b, TextureBinding.g, rla.e, Sink.n, vra.k, nba.c, ap.d, IndexArrayFactory.d, br.j, Resolver.i, OpcodeHandler.e, BatchNode.d, vr.c, va.c, mua.f, hh.h, dw.a, StreamWriter.n, gga.b, nd.m, ObjectArrayFactory.a, BlendFunc.g, ir.b, BoundsSampler.a, jw.j, jd.g, rr.e, cw.i, cga.c, cja.d, ObjectPools2.a, dba.e, gna.d_2, vna.i, mn.e, ica.d, wi.h, tta.h, tla.b, SlotCounter.c, wc.d, kka.p, kd.a, msa.s, bfa.a, av.h, kra.c, th.d, ma.u, Invokable.m, al.a, RenderConstants.d, bsa.d, qm.c, vk.i, RegistryIndex.a, bi.l, mm.a, kc.n, lna.b, cla.h, vka.d, taa.a, sq.a_2, woa.m_2, cra.f, Registry.a, coa.k, mc.f, iq.a, ByteDecoder.c, h.h, iaa.b, hd.g, ar.g, gja.c, BlendSetup.l, hva.c, pk.i, cka.e, nba.h, BlockBuffer.k, ArrayHolder.g, coa.l, jda.i, EntityNode.u, pn.b, PixelReader.c, ev.b, pk.h, fv.m, hm.e, jn.a, tea.c, qea.h, BlendFunc.a, FrameDispatcher.a, FrameFactory.d, Hash.a, ac.d, fj.f, sn.b, dba.a, oka.e, dd.d, hua.e, nka.g, qea.a, dla.e, Tables.c, dta.d, Registers.d, tqa.a, fi.d, ColliderLoader.c, bt.m, ioa.r, gb.l, kfa.b, ika.l, pba.g, pea.b, wia.g, aaa.c, mja.k, eq.f, SessionHolder.g, RegistryIndex.c, tm.e, Registry.b, eta.h, woa.g, Tables.d, oh.h, lr.i, cra.i, SpriteRenderer2.d, ls.f, hp.i, bk.e, br.n, gka.a, pba.i, nka.d, ResourceCache.a, ArrayNormalizer.d, Constants.h, dva.f, qfa.h, Tables2.e, DrawCall2.b, wfa.h, Validator.c, NativeConfig.g, cp.b, cf.f, du.j, wua.g, ColliderLoader.a, uda.b, og.g, bv.e, ba.f, nj.d, rh.d, la.j, bqa.g, po.f, lla.a, gua.a, tsa.f, kl.e, wi.j, ViewportSetup.a, wv.i, bc.a, Ops.c, gka.f, kga.k, OpcodeHandler.b, hw.d, epa.g, wc.c, ViewState.b, ek.b, dm.b, ei.h, oja.g, ni.k, cda.g, ScriptFrame.g, bm.c, dw.f, wna.d, GlFramebufferOps.c, wja.d, ssa.d, BufferAllocator.h, wna.f, fv.d, tc.h, Definition.h, nja.o, lp.i, SpanRenderer.b, gsa.p, kca.g, gr.g, bv.a, uea.m, vsa.i, sc.b, Settings.p, Node.i, lta.a, hp.b, hda.F, LookupChecker.c, pha.h, nma.e, gla.F, bqa.e, SpriteRenderer.a, FogState.h, kma.l, aa.g, ParticleIds.i, jq.d, hoa.e, om.d, fo.a, fe.j, BatchNode.l, pba.h, NodeFactory.a, DrawCall2.k, mka.b, tqa.k, rb.b, ObjectFactory.c, AlphaState.h, jpa.a, lra.d, msa.q, qe.e, jw.f, wv.b, pendingTable, eta.i, nma.d, wca.h, bka.f, fka.e, EventWriter.a, dw.j, uh.a, pia.d, VarIntReader.a, e.g, asa.d, kka.o, Definition.i, vr.d, pea.h, dd.c, ei.d, aaa.f, qi.a, ArrayFactory5.f, Constants.N, IndexChecker.g, vb.b, Invoker.g, SlotIndices.d, he.h, wpa.e, jw.g, laa.m, es.i, StateInit.h, hc.d, fm.h, cra.h, sma.h, ica.c, se.c, nea.e, eg.l, np.k, kl.b, caa.d, vna.h, mo.h, Utils.f, su.a, CommandDispatcher.l, ir.c, jn.d, woa.o, fra.j, ap.b, sna.e, bi.k, ErrorReporter2.f, LookupTableBuilder.f, mla.h, hga.g, dp.o, gp.f, fda.d, nc.e, hda.J, ArrayFactory5.d, ed.q, uu.d, ViewportSetup.k, nka.i, wga.g, fr.j, dna.d, ShaderBinder.l, mma.d, daa.i, gsa.n, kc.k, sra.f, vda.d, mq.f, ed.i, lk.b, oo.k_2, kh.g, lia.n, rca.e, EventWriter.b, qfa.g, ida.b, BufferAllocator.d, FrameProcessor.g, qq.i, vma.m, hw.j, ca.a, tableCache, fw.j, lf.c, oea.b, bw.m, Registry.e, rh.c, bka.e, gta.f, hha.d, hp.d, ModelView.h, cma.g, wp.d, rda.d, vsa.b, gka.c, gb.k, ae.d, uq.c, wga.d, fc.a, kn.b, ni.f, UpdateBuffer.e, cg.e, wc.i, Validator.h, ora.o, hra.j, ev.a, ie.f, hja.h, ira.l, jqa.j, lpa.c, aa.b, DivideHelper.d, fw.d, jn.e, fpa.e, pu.g, dha.g, wb.h, rsa.e, IndexBufferBinder.g, fr.d, vma.d, ik.c, jf.c, nu.e, ob.b, jja.d, fv.l, gb.e, ip.b, wca.d, gsa.j, oma.b, bfa.e, gma.b, uu.c, di.d, BatchSorter.f, qua.e, qla.a, sc.e, hta.c, DrawCall2.g, qqa.c, en.f, ie.c, oq.f, Sink.F, nea.g, mda.c, hta.f, Invokable.h, lra.f, oo.a, SessionCounter.j, vsa.a, qga.k, npa.d, kra.b, paa.k, rua.g, bv.h, qi.i, Locator.a, wn.c, uea.w, kca.i, ParticleIds.c, uf.a, bda.g, bna.e, gta.i, sf.e, gq.i, Registers.f, hga.d, qf.e, cq.b, jja.c, ia.f, ao.a, mi.d, dv.h_2, hc.b, dla.a, ra.b, BlendSetup.c, tla.h, lua.h, gna.a_2, vp.K, pv.e, BatchSorter.k, SpriteStore.a, SceneState.e, ErrorReporter.b, lj.f, kra.h, Sampler.a, Mixer.h, vc.e, ResourceLoader2.a, hha.f, rv.g, pka.g, br.f, af.f, gma.g, dma.b, bg.a, rv.a, StateHelper.d, oua.j, dca.b, ColorState.j, UnsignedShortReader.c, lia.o, oha.b, SegmentVerifier.cache, mi.j, tra.c, we.f, jc.a, kb.g, SessionKeyReader.h, Resolver.a, Interpolator.q, nq.h, tma.b, TextureEnv.c, bta.j, asa.f, iu.b, aca.i, hva.g, un.f, dsa.a, sla.b, LookupChecker.k, nj.g, ek.d, mq.b, mq.g, pea.k, ac.f, vda.g, DrawCall.a, ok.h, bja.c, gma.l, gia.g, poa.h, jl.j, bg.c, ov.j, gg.d, au.h, br.a, qja.e, hq.c, jua.U, bb.c, rb.c, CommandHandler.D, pma.e, es.d, wt.b, h.c, wv.j, ig.e, vn.d, nca.k, u.h, lu.d, IndexChecker.a, ErrorReporter.h, ssa.a, jaa.e, pea.e, OpcodeHandler.a, ob.g, nda.g, TexEnvMode.f, client.V, EventWriter.k, nq.m, bpa.a, Resolver.f, wj.o, ov.h, TextureBinding.c, uka.c, fka.f, aua.f, lta.b, er.g, hk.c, kv.f, wna.g, a.c, ef.f, tfa.c, bl.i, Tables2.d, pka.f, oq.d, m.k, qq.h, oja.d, ModelView.a, GlobalState.b, ScoreCalculator.c, qla.b, pb.d, ParticleIds.d, di.e, SlotValues.h, sq.e, nra.a, cb.h, via.b, bp.g, qja.j, iu.e, BytecodeInterpreter.d, tqa.e, uqa.a, gt.c, es.f, LookupIndex.h, ch.z, fs.d, ora.n, kt.d, wv.a, vsa.k, eqa.d, cla.l, aca.f, ik.f, ResourceBase.g, wba.e, Blender.d, SessionLimit.d, vr.b, kd.c, aa.f, ev.g, BytecodeInterpreter.g, TileLighter.d, rj.c, ur.a, ila.d, rna.m, mm.j, qm.j, rna.k, n.a, gla.K, pma.g, bp.c, asa.g, lg.t, qna.d, qq.g, ObjectArrayFactory.d, wj.n, wqa.e, kb.b, Tables.b, BitMath.d, u.l, lla.h, mh.l, Tracker.g, hda.z, ug.d, GlobalState.c, ag.d, a.n, gg.g, eja.g, TexEnvMode.g, qja.d, spa.n, csa.j_2, ChunkBuilder.d, ag.c, fe.i, cba.m, tia.d, fs.c, pea.j, iqa.f, hw.b, iq.j_2, eja.a, mh.b, lp.c, iha.b, uha.i, uea.r, mua.a, n.h, qqa.b, lga.c, pj.h, iua.a, rsa.f, DepthState.l, dl.i, afa.f, cw.l, gp.i, bw.h, sla.f, dna.e, si.c, ScoreCalculator.b, os.a, sc.d, dq.f, ar.d, eb.k, rt.a, Fetcher.j, ti.a, kba.e, wja.c, HeightLayer.d, jd.m, rla.f, dl.e, sda.c, ss.l, qw.b, BlockBuffer.l, wta.e, dga.e, be.f, ura.r, wca.j_2, oe.g, sn.g, jw.b, SessionHolder.h, Palette.c, Mixer.i, ArrayInitializer.b, DataHolder.q, dna.n, Handle.f, ParticleTemplates.b, ByteReader.e, Counter2.d, Mixer.e, qe.f, tpa.g, tla.i, gm.g, PixelReader.j, ArrayLengthTable.n, oo.g, pk.f, dn.j, lha.k, nc.k, nb.g, ie.d, vh.g, spa.x, ol.d, tp.e, gla.A, wca.c, gsa.l, iaa.a, Bucket.h, LightRenderer.d, ObjectFactory2.f, ssa.j, rp.j, ij.f, ioa.s, ArrayNormalizer.e, ef.b, uaa.a_2, jqa.a, in.a_2, pd.a};
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, message + key + ')');
        }
    }

    // Flips the single character of a one-character string before decoding.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x23;
        }
        return chars;
    }

    // Decodes an XOR-masked string with a five-value rotating key.
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
