#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unzips every AAR's classes (and libs/*.jar) into target/classes, test-scoped ones into
   target/test-classes, so that the compile, test and exec class paths hold them.
2. Links src/main/res and the AARs' res (copied and rewritten so that Debian's aapt v1 reads them)
   against framework-res.apk into target/resources.ap_. res/values/public.xml is generated from the
   committed R.java so that each resource keeps the id R.java gives it.
3. Writes each library's R class from its R.txt with the linked ids (target/generated-sources/r),
   and com/android/tools/test_config.properties for Robolectric.
"""
import glob, hashlib, os, re, shutil, struct, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PKG = "com.evtelix.jpFiftyTone"
APP_R = os.path.join(BASE, "src/main/java/com/evtelix/jpFiftyTone/R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages that read the app's linked resources through an R of their own (stand-ins in stubs/).
EXTRA_R = {"com.hjq.shape": ["style"]}
# Support-library names in AARs built before AndroidX (ucrop 2.2.0), renamed to AndroidX's as Jetifier would.
SUPPORT = {"android/support/annotation/": "androidx/annotation/",
           "android/support/v4/app/Fragment": "androidx/fragment/app/Fragment",
           "android/support/v4/content/ContextCompat": "androidx/core/content/ContextCompat",
           "android/support/v7/app/": "androidx/appcompat/app/",
           "android/support/v7/widget/Toolbar": "androidx/appcompat/widget/Toolbar"}


def artifacts():
    out = []
    for line in open(os.path.join(TARGET, "artifacts.txt")):
        m = re.match(r"\s+([^:\s]+):([^:]+):([^:]+):(?:[^:]+:)?([^:]+):(compile|provided|runtime|test|system):(\S+)", line)
        if m:
            out.append(dict(group=m[1], name=m[2], type=m[3], scope=m[5], path=m[6]))
    return out


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                with z.open(n) as jar, zipfile.ZipFile(jar) as j:
                    for e in j.namelist():
                        if not e.endswith("/") and (not e.startswith("META-INF/") or e.endswith(".kotlin_module") or e.startswith("META-INF/services/")):
                            j.extract(e, dest)
                            if e.endswith(".class"):
                                as_java6(os.path.join(dest, e))
                                to_androidx(os.path.join(dest, e))


def as_java6(path):
    """A Java 7 class without stack maps (the WeChat SDK's) fails the JVM's verifier; marked Java 6, it passes."""
    with open(path, "r+b") as f:
        data = f.read()
        if data[6:8] == b"\x00\x33" and b"StackMapTable" not in data:
            f.seek(7)
            f.write(b"\x32")


def to_androidx(path):
    """Renames support-library classes in the class file's constant pool (its UTF-8 entries)."""
    data = open(path, "rb").read()
    if b"android/support/" not in data:
        return
    sizes = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}
    out, i, n = bytearray(data[:10]), 10, 1
    while n < struct.unpack(">H", data[8:10])[0]:
        tag = data[i]
        if tag == 1:
            end = i + 3 + struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:end]
            for old, new in SUPPORT.items():
                text = text.replace(old.encode(), new.encode())
            out += b"\x01" + struct.pack(">H", len(text)) + text
            i = end
        else:
            out += data[i:i + sizes[tag]]
            i += sizes[tag]
        n += 2 if tag in (5, 6) else 1
    open(path, "wb").write(bytes(out + data[i:]))


def extract_aar(aar, key):
    d = os.path.join(TARGET, "aar", key)
    if not os.path.isdir(d):
        tmp = d + ".tmp"
        shutil.rmtree(tmp, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml") or n.startswith("assets/"):
                    z.extract(n, tmp)
        if os.path.isdir(os.path.join(tmp, "res")):
            rewrite_res(os.path.join(tmp, "res"))
        os.rename(tmp, d)
    return d


# ---- rewriting library res for aapt v1 -------------------------------------------------------
def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m and int(m[1]) >= 30


def rewrite_res(res):
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
            macros[name] = val.strip()
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        if too_new(folder):
            shutil.rmtree(path)
            continue
        for f in os.listdir(path):
            fp = os.path.join(path, f)
            if not f.endswith(".xml"):
                continue
            text = open(fp, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m[1], m[0]), text)
            if folder.startswith("values"):
                text = rewrite_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
                for old, new in SUPPORT.items():
                    text = text.replace(old.replace("/", "."), new.replace("/", "."))
                text = extract_inline(text, path, f[:-4], res)
            open(fp, "w", encoding="utf-8").write(text)


def rewrite_values(text):
    text = re.sub(r"<macro [^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for a in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m[2], re.S):
            s = a[0]
            name = re.search(r'name="([^"]+)"', s)[1]
            if name in seen or name == "android:lStar":
                continue
            seen.add(name)
            if name.startswith("android:"):
                s = '<attr name="%s"/>' % name
            out.append(s)
        return m[1] + "\n".join(out) + "</declare-styleable>"
    return re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def extract_inline(text, folder_path, base, res):
    """Moves each <aapt:attr name="x"> inline resource to a file of its own."""
    n = [0]

    def repl(m):
        n[0] += 1
        inner = m[2].strip()
        tag = re.match(r"<(\w[\w-]*)", inner)[1]
        kind = {"animated-vector": "drawable", "vector": "drawable", "gradient": "color",
                "objectAnimator": "animator", "set": "animator", "animator": "animator"}.get(tag, "drawable")
        folder = os.path.basename(folder_path) if kind == "drawable" else kind
        name = "%s__%d" % (base, n[0])
        ns = ' xmlns:android="http://schemas.android.com/apk/res/android"'
        if "xmlns:android" not in inner:
            inner = re.sub(r"^<(\w[\w-]*)", lambda t: "<" + t[1] + ns, inner, count=1)
        os.makedirs(os.path.join(res, folder), exist_ok=True)
        open(os.path.join(res, folder, name + ".xml"), "w", encoding="utf-8").write(inner)
        pending.append((m[1], "@%s/%s" % (kind, name)))
        return ""
    pending = []
    while "<aapt:attr" in text:
        new = re.sub(r'<aapt:attr name="([^"]+)"\s*>((?:(?!<aapt:attr).)*?)</aapt:attr>', repl, text, count=1, flags=re.S)
        if new == text:
            break
        attr, ref = pending.pop()
        # the attribute goes on the innermost element that opens before the removed block
        head = new[:text.index("<aapt:attr")]
        i = head.rfind("<")
        while head[i + 1] in "/!?":
            i = head.rfind("<", 0, i)
        j = head.find(">", i)
        if head[j - 1] == "/":
            j -= 1
        text = new[:j] + ' %s="%s"' % (attr, ref) + new[j:]
    return text.replace(' xmlns:aapt="http://schemas.android.com/aapt"', "")


# ---- ids -------------------------------------------------------------------------------------
def read_app_r():
    """(type, name) -> id for the committed R.java, without styleables."""
    ids, cur = {}, None
    for line in open(APP_R, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            cur = m[1]
            continue
        m = re.match(r"\s*public static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);", line)
        if m and cur != "styleable":
            ids[(cur, m[1])] = int(m[2], 0)
    return ids


def defined_resources(res_dirs):
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            path = os.path.join(res, folder)
            for f in os.listdir(path):
                if kind != "values":
                    found.add((kind, f.split(".")[0]))
                    if f.endswith(".xml"):
                        found.update(("id", i) for i in re.findall(r'@\+id/([\w.]+)', open(os.path.join(path, f), encoding="utf-8", errors="replace").read()))
                    continue
                text = open(os.path.join(path, f), encoding="utf-8").read()
                for tag, attrs in re.findall(r"<([\w-]+)((?:\s+[\w:]+=\"[^\"]*\")*)\s*/?>", text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name:
                        continue
                    if tag == "item":
                        t = re.search(r'\btype="([^"]+)"', attrs)
                        if not t:
                            continue
                        tag = t[1]
                    tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None,
                           "enum": None, "flag": None, "public": None, "java-symbol": None}.get(tag, tag)
                    if tag and ":" not in name[1]:
                        found.add((tag, name[1].replace(".", "_")))
    return found


def app_res(res_dirs, lib_types):
    """target/app-res: src/main/res plus values/public.xml pinning the ids of R.java."""
    dst = os.path.join(TARGET, "app-res")
    shutil.rmtree(dst, ignore_errors=True)
    src = os.path.join(BASE, "src/main/res")
    if os.path.isdir(src):
        shutil.copytree(src, dst)
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    r_ids = read_app_r()
    defined = defined_resources([dst] + res_dirs)
    # style names in R.java use _ where res uses .
    style_names = {}
    for res in [dst] + res_dirs:
        for f in glob.glob(os.path.join(res, "values*", "*.xml")):
            for n in re.findall(r'<style name="([^"]+)"', open(f, encoding="utf-8").read()):
                style_names[n.replace(".", "_")] = n
    lines, used = [], set()
    for (kind, name), rid in sorted(r_ids.items(), key=lambda x: x[1]):
        if kind == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        elif (kind, name) not in defined:
            continue
        if kind == "style":
            name = style_names.get(name, name)
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
        used.add((rid >> 16) & 0xff)
    # aapt v1 hands type ids out from 1 and attr must stand there unless every type is pinned:
    # each type only the libraries have gets one entry above the app's last type id.
    # A type of R.java none of whose names res/ defines yet is pinned the same way, past R.java's
    # last entry of that type.
    app_types = {k: rid for (k, _), rid in r_ids.items()}
    nxt = max((rid >> 16) & 0xff for rid in r_ids.values()) + 1
    for kind in sorted(({k for k, _ in defined} | lib_types) - {"id", "styleable", "enum", "flag"}):
        names = sorted(n for k, n in defined if k == kind)
        if not names or (kind in app_types and ((app_types[kind] >> 16) & 0xff) in used
                         and any(k == kind and (k, n) in defined for k, n in r_ids)):
            continue
        if kind in app_types:
            last = max(rid for (k, _), rid in r_ids.items() if k == kind)
            rid = last + 1
        else:
            rid, nxt = 0x7f000000 | (nxt << 16), nxt + 1
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, style_names.get(names[0], names[0]), rid))
    open(os.path.join(dst, "values", "public.xml"), "w", encoding="utf-8").write(
        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Generated by build/prepare.py from R.java. -->\n<resources>\n"
        + "\n".join(lines) + "\n</resources>\n")
    return dst


# ---- R classes -------------------------------------------------------------------------------
def read_rtxt(path):
    """R.txt -> {type: {name: value}}, value an int or a list of ints (styleable arrays)."""
    out = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        jtype, kind, name, val = parts
        if jtype == "int[]":
            v = [int(x, 0) for x in re.findall(r"0x[0-9a-fA-F]+|\d+", val)]
        else:
            v = int(val.strip(), 0)
        out.setdefault(kind, {})[name] = v
    return out


def write_r(pkg, wanted, linked, dest):
    body = []
    for kind in sorted(wanted):
        fields = []
        for name, val in wanted[kind].items():
            got = linked.get(kind, {}).get(name)
            if kind == "styleable" and isinstance(val, list):
                if got is None:
                    got = []
                if name == "ColorStateListItem" and 0x01010647 not in got:
                    got = got + [0x01010647]
                fields.append("    public static final int[] %s = { %s };" % (name, ", ".join("0x%08x" % x for x in got)))
            elif kind == "styleable":
                got = linked.get(kind, {}).get(name)
                if got is None and name == "ColorStateListItem_android_lStar":
                    got = len(linked.get("styleable", {}).get("ColorStateListItem", []))
                fields.append("    public static final int %s = %d;" % (name, got if got is not None else 0))
            else:
                fields.append("    public static final int %s = 0x%08x;" % (name, got or 0))
        body.append("  public static final class %s {\n%s\n  }" % (kind, "\n".join(fields)))
    path = os.path.join(dest, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("package %s;\n\npublic final class R {\n%s\n}\n" % (pkg, "\n".join(body)))


def main():
    arts = artifacts()

    # 1. classes
    stamp_key = hashlib.sha1("\n".join(["java6", "androidx"] + sorted(a["path"] + a["scope"] for a in arts)).encode()).hexdigest()
    stamp = os.path.join(TARGET, "classes", ".aar-" + stamp_key)
    aars = [a for a in arts if a["type"] == "aar"]
    if not os.path.exists(stamp):
        for a in aars:
            unzip_classes(a["path"], os.path.join(TARGET, "test-classes" if a["scope"] == "test" else "classes"))
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, "w").close()

    # 2. resources, dependents first (the order of the dependency list)
    libs = []
    for a in aars:
        if a["scope"] == "test":
            continue
        d = extract_aar(a["path"], "%s-%s" % (a["group"], a["name"]))
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())[1]
        libs.append(dict(dir=d, pkg=pkg, res=os.path.join(d, "res"), rtxt=os.path.join(d, "R.txt")))
    res_dirs = [l["res"] for l in libs if os.path.isdir(l["res"])]
    lib_types = set()
    for l in libs:
        if os.path.exists(l["rtxt"]):
            lib_types.update(line.split()[1] for line in open(l["rtxt"]) if line.strip())
    lib_types.discard("styleable")
    app = app_res(res_dirs, lib_types)
    gen = os.path.join(TARGET, "aapt-gen")
    os.makedirs(gen, exist_ok=True)
    assets = [x for x in [os.path.join(BASE, "src/main/assets")] + [os.path.join(l["dir"], "assets") for l in libs] if os.path.isdir(x)]
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", os.path.join(TARGET, "resources.ap_"), "-J", gen, "--output-text-symbols", gen,
           "--custom-package", APP_PKG, "-S", app]
    for r in res_dirs:
        cmd += ["-S", r]
    for x in assets:
        cmd += ["-A", x]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit("aapt failed")
    linked = read_rtxt(os.path.join(gen, "R.txt"))

    # 3. library R classes and Robolectric's config
    rdir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    done = set()
    for l in libs:
        if os.path.exists(l["rtxt"]) and l["pkg"] not in done:
            done.add(l["pkg"])
            write_r(l["pkg"], read_rtxt(l["rtxt"]), linked, rdir)
    for pkg, kinds in EXTRA_R.items():
        write_r(pkg, {k: linked.get(k, {}) for k in kinds}, linked, rdir)
    cfg = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(BASE, "src/main/AndroidManifest.xml"), os.path.join(TARGET, "resources.ap_"), APP_PKG))


if __name__ == "__main__":
    main()
