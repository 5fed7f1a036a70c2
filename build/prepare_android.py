#!/usr/bin/env python3
"""Android build step run by Maven (generate-sources).

1. Unpacks the AARs that Maven copied to target/aars: classes.jar and libs/*.jar go into
   target/classes (on every class path), res/ is rewritten into a form Debian's aapt reads.
2. Runs aapt over src/main/res and every library's res: R classes into target/generated-sources/r,
   the resource table into target/resources.ap_.
3. Writes com/android/tools/test_config.properties for Robolectric.
4. Lays out target/src-main: links to every source file of src/main/java and stubs/, except the
   files named in not-in-build.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.cyriro.android'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def framework_public():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r'spec resource 0x\w+ android:(\w+)/([\w.]+): flags=0x40000000', out):
        names.add(m.group(1) + '/' + m.group(2))
    return names


def unpack_aars():
    classes = os.path.join(T, 'classes')
    shutil.rmtree(classes, ignore_errors=True)  # no stale app classes from an earlier build
    os.makedirs(classes)
    libs = []
    aars = os.path.join(T, 'aars')
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        base = os.path.join(T, 'aar', name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(base)
        jars = [os.path.join(base, 'classes.jar')]
        if os.path.isdir(os.path.join(base, 'libs')):
            jars += [os.path.join(base, 'libs', j) for j in os.listdir(os.path.join(base, 'libs')) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for info in z.infolist():
                        if not info.filename.startswith('META-INF/') or info.filename.endswith('.kotlin_module'):
                            z.extract(info, classes)
        manifest = open(os.path.join(base, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([\w.]+)"', manifest).group(1)
        libs.append((name[:-4], base, package))
    return libs


class ResRewriter:
    """Rewrites a library's res/ for the older aapt, following BUILD-NOTES.md."""

    def __init__(self, public):
        self.public = public
        self.local_attrs = set()
        self.macros = {}

    def known(self, kind, name):
        return f'{kind}/{name}' in self.public

    def fix_refs(self, text):
        def ref(m):
            kind, name = m.group(2), m.group(3)
            if kind == 'attr' or self.known(kind, name.replace('.', '_')) or self.known(kind, name):
                return m.group(0)
            return '@null'
        text = re.sub(r'parent="@android:style/([\w.]+)"',
                      lambda m: m.group(0) if self.known('style', m.group(1)) else 'parent=""', text)
        text = re.sub(r'([@?])android:(\w+)/([\w.]+)', lambda m: m.group(0) if m.group(1) == '?' else ref(m), text)
        return text

    def fix_attrs(self, text):
        # attributes in XML tags: android:name="..." where the framework lacks the attr
        def attr(m):
            return m.group(0) if self.known('attr', m.group(1)) else ''
        return re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)

    def values(self, text):
        text = re.sub(r'<macro name="(\w+)">(.*?)</macro>\s*', '', text, flags=re.S)
        text = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([\w.]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        # style items naming an unknown framework attr
        text = re.sub(r'\s*<item name="android:(\w+)"[^>/]*>.*?</item>',
                      lambda m: m.group(0) if self.known('attr', m.group(1)) else '', text, flags=re.S)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                      lambda m: m.group(0) if self.known('attr', m.group(1)) else '', text)

        def styleable_attr(m):
            name = m.group(1)
            if self.known('attr', name):
                return f'<attr name="android:{name}"/>'
            self.local_attrs.add(name)
            return f'<attr name="android_{name}"/>'
        text = re.sub(r'<attr [^>]*?name="android:(\w+)"[^>]*/>', styleable_attr, text)
        text = re.sub(r'<attr [^>]*?name="android:(\w+)"[^>/]*>.*?</attr>', styleable_attr, text, flags=re.S)
        return self.inline_macros(self.fix_refs(text))

    def inline_macros(self, text):
        return re.sub(r'@macro/(\w+)', lambda m: self.macros.get(m.group(1), '@null'), text)

    def other(self, text):
        text = text.replace('"@id/', '"@+id/')
        text = self.fix_attrs(text)
        return self.inline_macros(self.fix_refs(text))

    def collect_macros(self, res):
        for folder in os.listdir(res):
            if folder.startswith('values'):
                for f in os.listdir(os.path.join(res, folder)):
                    text = open(os.path.join(res, folder, f), encoding='utf-8').read()
                    for m in re.finditer(r'<macro name="(\w+)">(.*?)</macro>', text, re.S):
                        self.macros[m.group(1)] = m.group(2).strip()

    def rewrite(self, src, dst):
        self.collect_macros(src)
        for folder in os.listdir(src):
            v = re.search(r'-v(\d+)(-|$)', folder)
            if v and int(v.group(1)) > 29:
                continue
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            for f in os.listdir(os.path.join(src, folder)):
                s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(s, d)
                    continue
                text = open(s, encoding='utf-8').read()
                text = self.values(text) if folder.startswith('values') else self.other(text)
                open(d, 'w', encoding='utf-8').write(text)


def run_aapt(libs, public):
    rewriter = ResRewriter(public)
    res_dirs = []
    for name, base, package in libs:
        src = os.path.join(base, 'res')
        if os.path.isdir(src) and os.listdir(src):
            dst = os.path.join(T, 'libres', name)
            shutil.rmtree(dst, ignore_errors=True)
            rewriter.rewrite(src, dst)
            res_dirs.append(dst)
    attrs = os.path.join(T, 'libres', 'android-attrs', 'values')
    os.makedirs(attrs, exist_ok=True)
    with open(os.path.join(attrs, 'attrs.xml'), 'w') as f:
        f.write('<resources>\n')
        for name in sorted(rewriter.local_attrs):
            f.write(f'  <attr name="android_{name}" format="reference|color|dimension|float|integer|boolean|string|fraction"/>\n')
        f.write('</resources>\n')
    res_dirs.append(os.path.dirname(attrs))
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, _, p in libs if p != APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets')] if os.path.isdir(os.path.join(ROOT, 'src/main/assets')) else []
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'),
            '--extra-packages', ':'.join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n')
        f.write(f'android_resource_apk={T}/resources.ap_\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


def source_tree():
    excluded = set()
    listing = os.path.join(ROOT, 'not-in-build.txt')
    if os.path.exists(listing):
        excluded = {l.strip() for l in open(listing) if l.strip() and not l.startswith('#')}
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for top in ('src/main/java', 'stubs'):
        base = os.path.join(ROOT, top)
        for dirpath, _, files in os.walk(base):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                path = os.path.join(dirpath, f)
                rel = os.path.relpath(path, ROOT)
                if rel in excluded:
                    continue
                dst = os.path.join(out, os.path.relpath(path, base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(path, dst)


if __name__ == '__main__':
    run_aapt(unpack_aars(), framework_public())
    test_config()
    source_tree()
