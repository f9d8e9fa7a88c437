#!/usr/bin/env python3
"""Prepares the Android parts of the Maven build (run by the pom in generate-sources).

1. Unpacks every AAR in target/aar: its classes.jar and libs/*.jar go into target/classes.
2. Copies each AAR's res folder, rewritten where Debian's aapt (Android 10) rejects newer syntax.
3. Runs aapt once: R.java for the app and every library package, and target/resources.ap_.
4. Writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(root, "target")
aar_dir = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
res_out = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")


def unzip_jar(data, dest):
    from io import BytesIO
    with zipfile.ZipFile(BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(name))


def rewrite_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+)%</dimen>',
                  lambda m: '<item name="%s" type="dimen" format="float">%s</item>'
                  % (m.group(1), float(m.group(2)) / 100), text)

    def dedupe(m):
        seen = set()

        def once(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?/>', once, m.group(0))
    text = re.sub(r'(<attr\b)\s+format="[^"]*"(\s+name="android:)', r"\1\2", text)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)


def copy_res(src, dest):
    for folder in os.listdir(src):
        v = re.search(r"-v(\d+)$", folder)
        if v and int(v.group(1)) > 29:
            continue
        for path in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dest, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if path.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = rewrite_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(path, out)


def write_library_r(packages):
    """Each library's R inherits the app's R, so all share one set of ids (the JVM finds a static
    field in a superclass) and javac reads one R.java instead of one copy per library."""
    app_r = os.path.join(gen, "com", "jalmeria", "shoes2", "R.java")
    text = open(app_r, encoding="utf-8").read()
    kinds = re.findall(r"public static final class (\w+) \{", text)
    open(app_r, "w", encoding="utf-8").write(text.replace("public static final class", "public static class"))
    for pkg in packages:
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for kind in kinds:
                f.write("    public static final class %s extends com.jalmeria.shoes2.R.%s {}\n" % (kind, kind))
            f.write("}\n")


def main():
    shutil.rmtree(res_out, ignore_errors=True)
    packages, res_dirs = [], []
    newest = {}  # one AAR per library package: a version left from an earlier build is passed over
    for aar in glob.glob(os.path.join(aar_dir, "*.aar")):
        with zipfile.ZipFile(aar) as z:
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        if pkg not in newest or os.path.getmtime(aar) > os.path.getmtime(newest[pkg]):
            newest[pkg] = aar
    for aar in sorted(newest.values()):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for jar in [n for n in names if n == "classes.jar" or re.match(r"libs/.*\.jar$", n)]:
                unzip_jar(z.read(jar), classes)
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
            if "R.txt" in names and z.read("R.txt").strip():
                packages.append(pkg)
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                tmp = os.path.join(target, "aar-unpacked", name)
                shutil.rmtree(tmp, ignore_errors=True)
                z.extractall(tmp, [n for n in names if n.startswith("res/")])
                copy_res(os.path.join(tmp, "res"), os.path.join(res_out, name))
                res_dirs.append(os.path.join(res_out, name))
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-S", os.path.join(root, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_")]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    subprocess.run(cmd, check=True)
    # the utilities module com.shuntong.a25175utils keeps its resources in src/main/res too
    write_library_r(sorted(set(packages + ["com.shuntong.a25175utils"])))
    props = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=com.jalmeria.shoes2\n")


if __name__ == "__main__":
    main()
